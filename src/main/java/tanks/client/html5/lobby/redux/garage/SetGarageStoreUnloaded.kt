/*
 * A Redux action with no payload, which UnloadGarage dispatches before notifying each item's
 * discount.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

class SetGarageStoreUnloaded : Action
