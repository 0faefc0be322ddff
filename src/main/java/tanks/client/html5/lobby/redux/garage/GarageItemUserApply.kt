/*
 * Redux action pairing a garage item with a count to apply.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

class GarageItemUserApply(
  val item: GarageItem,
  val count: Int
): Action
