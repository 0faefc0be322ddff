/*
 * Redux action with no payload, so handlers can react only to its type.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

class GarageItemsLoadedAction : Action
