/*
 * Immutable clan state: two sets of user ids, both empty by default.
 */
package tanks.client.html5.lobby.redux.clan

data class Clan(
    val clanAcceptedMembers: Set<Long> = emptySet(),
    val clanAcceptedMembersNew: Set<Long> = emptySet()
)
