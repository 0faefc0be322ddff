/*
 * Action with no data; settingsReducer answers it by reloading every settings group from storage.
 */
package tanks.client.html5.lobby.redux.settings

import com.minofen.redux.Action

class LoadSettings : Action
