/*
 * Stages of a user search; Friends starts with HIDDEN.
 */
package tanks.client.html5.lobby.redux.friends

enum class UserSearchState {
    HIDDEN,
    SEARCHING,
    FOUND,
    NOT_FOUND
}
