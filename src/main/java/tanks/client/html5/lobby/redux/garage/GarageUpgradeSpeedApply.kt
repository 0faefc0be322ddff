/*
 * Module-internal action carrying an item, dispatched by the speed-up thunk and the ads thunk.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

internal data class GarageUpgradeSpeedApply(val item: GarageItem) : Action
