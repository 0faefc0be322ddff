/*
 * Runs a reconnect in two steps. connect stores the target server number and asks the server to
 * reconnect. The server's later serverReadyToReconnect callback then opens the connection to the
 * stored number. Incoming single-entrance hashes are passed to EntranceHashStorage.
 */
package tanks.client.html5.lobby.models.other.reconnect

import alternativa.ServiceDelegate
import alternativa.client.connection.server.ServerConnector

import projects.tanks.multiplatform.tanksservices.model.reconnect.IReconnectModelBase
import projects.tanks.multiplatform.tanksservices.model.reconnect.ReconnectModelBase

import tanks.client.html5.lobby.redux.entrance.EntranceHashStorage

class ReconnectModel : ReconnectModelBase(), IReconnectModelBase, IReconnectModel {


    private val connectionToServerService: ServerConnector by ServiceDelegate()

    /**
     * Stays -1 until connect runs, so connect must come before serverReadyToReconnect. For
     * example, after connect(3), the callback connects to server 3.
     */
    private var serverNumber = -1

    override fun connect(serverNumber: Int) {
        this.serverNumber = serverNumber
        server.wantToReconnect();
    }

    override fun serverReadyToReconnect() {
        connectionToServerService.connect(serverNumber);
    }

    override fun setSingleEntranceHash(hash: String) {
        EntranceHashStorage.setSingleEntranceHash(hash);
    }
}
