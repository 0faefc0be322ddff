/*
 * Redux action carrying upgrade items; receivedAt defaults to System.currentTimeMillis() when the
 * action is built.
 */
package tanks.client.html5.lobby.redux.section

import com.minofen.redux.Action

import projects.tanks.multiplatform.panel.model.garage.availableupgrades.AvailableUpgradeItem

data class SaveAvailableUpgradeItem(val availableUpgradeItems: List<AvailableUpgradeItem>, val receivedAt: Long = System.currentTimeMillis()) : Action
