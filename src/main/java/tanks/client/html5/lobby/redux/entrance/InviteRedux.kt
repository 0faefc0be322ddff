/*
 * Invite reducer: each known action yields a copy of the state with some fields changed. Any other
 * action returns the state unchanged.
 */
package tanks.client.html5.lobby.redux.entrance

fun inviteReducer(action: Any, state: InviteState): InviteState {
    var changedState = state
    if (action is InviteAction.SetInviteNeed) {
        changedState = changedState.copy(isInviteNeed = action.inviteNeed)
    } else if (action is InviteAction.SetInviteStatus) {
        // Acceptance follows the status: FREE sets it to true, while NOT_FOUND, for example, sets
        // it back to false.
        changedState = changedState.copy(status = action.inviteStatus, existsUid = action.existUid,
                inviteAccepted = action.inviteStatus == InviteStatus.FREE)
    } else if (action is InviteAction.ApplyInvite) {
        changedState = changedState.copy(invite = action.invite, status = InviteStatus.UNKNOWN, existsUid = null)
    } else if (action is InviteAction.InviteAccepted) {
        changedState = changedState.copy(inviteAccepted = true)
    }
    return changedState
}
