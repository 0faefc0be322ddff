/*
 * One kit entry: item id, how many, and whether it is mounted.
 */
package tanks.client.html5.lobby.redux.garage

data class KitItem(val id: Long, val count: Int, val mounted: Boolean)
