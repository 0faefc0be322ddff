package projects.tanks.multiplatform.clans.clan.clanfriends

/**
 * ClanFriendsModelBase calls these with decoded arguments: one id for an add or a remove, or a
 * list of ids for userJoinClan.
 */
interface IClanFriendsModelBase {
    fun onUserAdd(id: Long)

    fun onUserRemove(id: Long)

    fun userJoinClan(usersId: List<Long>)

}
