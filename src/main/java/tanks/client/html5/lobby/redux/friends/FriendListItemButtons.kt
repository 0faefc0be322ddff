/*
 * Choices for a row's buttons field; FriendListItem falls back to DEFAULT.
 */
package tanks.client.html5.lobby.redux.friends

enum class FriendListItemButtons {
    DEFAULT,
    ADD,
    CANCEL_AND_ADD,
    WAITING,
    MARKED,
    ADD_TO_GROUP,
}
