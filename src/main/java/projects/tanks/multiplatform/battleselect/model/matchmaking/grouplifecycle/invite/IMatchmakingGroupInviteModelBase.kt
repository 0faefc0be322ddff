/*
 * Callbacks a client model implements to receive invite results and incoming invites, each
 * carrying one user id.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.grouplifecycle.invite

interface IMatchmakingGroupInviteModelBase {

    fun accepted(user: Long)

    fun rejectInvitationToGroupDisabled(user: Long)

    fun rejectUserAlreadyInGroup(user: Long)

    fun rejectUserOffline(user: Long)

    fun rejected(user: Long)

    fun sendInvite(leader: Long)
}
