/*
 * Invite check results; UNKNOWN is the default and the state after ApplyInvite.
 */
package tanks.client.html5.lobby.redux.entrance

enum class InviteStatus {
    UNKNOWN,
    FREE,
    NOT_FOUND,
    ALREADY_ACTIVATED
}
