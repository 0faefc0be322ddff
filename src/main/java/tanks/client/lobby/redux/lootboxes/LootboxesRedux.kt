/*
 * Holds a single top-level Long constant for lootbox code.
 */
package tanks.client.lobby.redux.lootboxes

val MOBILE_LOOTBOX = 920009596631L
