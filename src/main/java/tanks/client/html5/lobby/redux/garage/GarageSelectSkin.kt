/*
 * Redux action carrying the id of a skin to select, which may be null.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class GarageSelectSkin(val skinId: Long?) : Action
