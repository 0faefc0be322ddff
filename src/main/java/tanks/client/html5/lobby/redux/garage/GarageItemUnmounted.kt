/*
 * Redux action that carries the unmounted garage item.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

class GarageItemUnmounted(
  val item: GarageItem
) : Action
