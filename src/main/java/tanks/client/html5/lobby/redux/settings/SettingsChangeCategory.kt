/*
 * Action that sets Settings.currentCategory and leaves every stored settings group as it is.
 */
package tanks.client.html5.lobby.redux.settings

import com.minofen.redux.Action

class SettingsChangeCategory(val category: SettingsCategory) : Action
