/*
 * Action carrying a kit purchase's item, count and expected price.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

class GarageKitBoughtApply(val item: GarageItem,
                           val count: Int,
                           val expectedPrice: Int) : Action
