/*
 * Names five rejection reasons, with REJECT carrying no more specific cause.
 */
package tanks.client.html5.lobby.redux.matchmaking

enum class ReasonReject {
    OFFLINE,
    ALREADY_IN_GROUP,
    IN_BATTLE,
    INVITATION_DISABLED,
    REJECT
}
