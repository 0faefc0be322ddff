/*
 * Actions read by inviteReducer; leaving out existUid in SetInviteStatus clears any stored uid.
 */
package tanks.client.html5.lobby.redux.entrance

import com.minofen.redux.Action

object InviteAction {

    data class SetInviteNeed(val inviteNeed: Boolean) : Action

    data class SetInviteStatus(val inviteStatus: InviteStatus, val existUid: String? = null) : Action

    object InviteAccepted : Action

    data class ApplyInvite(val invite: String) : Action

}
