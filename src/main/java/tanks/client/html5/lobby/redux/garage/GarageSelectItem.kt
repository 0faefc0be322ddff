/*
 * Action carrying a nullable item id; it is not a data class, so instances compare by identity.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

class GarageSelectItem(val itemId: Long?) : Action
