/*
 * Methods the server can call on the client; GroupInviteWindowModelBase.invoke calls them after
 * decoding their arguments.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.group.invitewindow

interface IGroupInviteWindowModelBase {
    fun setAvailableToInviteUsers(friends: List<MatchMakingUserInfo>)
    fun show(allowedFromFriends: List<Long>, allowedFromClan: List<Long>)
}
