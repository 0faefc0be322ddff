/*
 * Redux action carrying an item with its expected upgrade price and duration in seconds.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class GarageUpgradeStartedAction(
        val item: GarageItem,
        val expectedPrice: Int,
        val expectedTimeInSeconds: Long
) : Action
