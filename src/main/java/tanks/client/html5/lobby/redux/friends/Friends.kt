/*
 * Immutable state of the friends panel; every field has a default, so Friends() gives a closed
 * panel on FRIENDS with hidden search.
 */
package tanks.client.html5.lobby.redux.friends

/**
 * All fields are val, so any change means building a new instance, usually with copy(); the sets
 * hold user ids.
 */
data class Friends(
        val isOpen: Boolean = false,
        val currentSection: FriendsSection = FriendsSection.FRIENDS,
        val userSearchState: UserSearchState = UserSearchState.HIDDEN,
        val contextMenuUser: FriendsContextMenuUser? = null,
        val acceptedLimit: Int = 0,
        val incomingLimit: Int = 0,
        val accepted: Set<Long> = emptySet(),
        val newAccepted: Set<Long> = emptySet(),
        val incoming: Set<Long> = emptySet(),
        val newIncoming: Set<Long> = emptySet()
)
