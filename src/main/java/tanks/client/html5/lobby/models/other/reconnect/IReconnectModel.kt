/*
 * Declares the connect entry point that MoveUserToServerModel reaches through adapt.
 */
package tanks.client.html5.lobby.models.other.reconnect

interface IReconnectModel {

    fun connect(serverNumber: Int)

}
