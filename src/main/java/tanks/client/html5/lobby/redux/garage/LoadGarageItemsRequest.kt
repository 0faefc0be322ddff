/*
 * Payload-free action; as a plain class, instances compare by identity, not value.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

class LoadGarageItemsRequest : Action
