/*
 * Starting invite state: an invite is required, none is entered, the status is UNKNOWN and nothing
 * is accepted.
 */
package tanks.client.html5.lobby.redux.entrance

data class InviteState(
    val isInviteNeed: Boolean = true,
    val invite: String = "",
    val status: InviteStatus = InviteStatus.UNKNOWN,
    val existsUid: String? = null,
    val inviteAccepted: Boolean = false
)
