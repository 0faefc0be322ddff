/*
 * Immutable loading state with one resource count, zero by default, changed only by making copies.
 */
package tanks.client.html5.lobby.redux.system

data class LoadingState(val loadingResourceCount: Int = 0)
