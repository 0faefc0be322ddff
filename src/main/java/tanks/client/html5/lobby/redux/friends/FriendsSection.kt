/*
 * Panel sections; Friends.currentSection starts at FRIENDS unless another value is given.
 */
package tanks.client.html5.lobby.redux.friends

enum class FriendsSection {
    FRIENDS,
    CLAN,
    INCOMING_FRIENDS,
    GROUP,
    ADD_FRIENDS_TO_GROUP,
    ADD_CLAN_TO_GROUP,
}
