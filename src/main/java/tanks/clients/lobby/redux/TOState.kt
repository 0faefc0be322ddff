/*
 * Empty state type used as the lobby redux store's state.
 */
package tanks.clients.lobby.redux

class TOState
