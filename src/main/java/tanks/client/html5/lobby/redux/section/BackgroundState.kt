/*
 * Immutable state holding the background resource id, 0 by default and after a reset.
 */
package tanks.client.html5.lobby.redux.section

data class BackgroundState(
    val resourceId: Int = 0
)
