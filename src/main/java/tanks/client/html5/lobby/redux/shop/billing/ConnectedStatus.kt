/*
 * Three billing connection states, with UNAVAILABLE kept apart from NOT_CONNECTED.
 */
package tanks.client.html5.lobby.redux.shop.billing

enum class ConnectedStatus {
    NOT_CONNECTED,
    CONNECTED,
    UNAVAILABLE;
}
