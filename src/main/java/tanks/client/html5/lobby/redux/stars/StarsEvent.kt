/*
 * Redux state for the stars event; it starts inactive until an action arrives.
 */
package tanks.client.html5.lobby.redux.stars

data class StarsEvent(val isActive: Boolean = false)
