/*
 * A Redux action that carries a set of garage item objects for the market.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

class SetGarageItemsOnMarketAction(
        val items: Set<GarageItemObject>
) : Action
