/*
 * Action carrying an alteration id, which may be null.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class GarageSelectAlteration(val alterationId: Long?) : Action
