/*
 * Blocks the caller in a retry loop until some server of the cluster accepts a connection. Each
 * round refreshes the ServerSelector, checks the client build against its version bounds, then
 * takes servers from the selector one by one and hands each to ServerConnector, reporting every
 * outcome to the listener.
 */
package alternativa.client.connection

import alternativa.AlternativaLogger
import alternativa.client.connection.server.ServerConnector
import java.net.UnknownHostException

class ClusterConnectionController(
    private val listener: ClusterConnectionControllerListener,
    private val serverSelector: ServerSelector,
    private val serverConnector: ServerConnector,
    private val clientBuildVersion: Int,
    private val sleepTime: Long = 5000L,
) {

    /**
     * Registered once at construction, so any later connection loss reported by the connector
     * reaches the listener as a cluster disconnect.
     */
    init {
        serverConnector.setOnErrorDisconnectHandler {
            listener.onClusterDisconnect()
        }
    }

    fun connect() {
        var connected = false
        var count = 0
        while (!connected) {
            try {
                // Refreshing each round brings back servers disabled in the previous round. It may
                // throw UnknownHostException or ServerSelectorUpdateException, which are handled
                // at the bottom of the loop.
                serverSelector.update()
                if (clientBuildVersion < serverSelector.getMinSupportedClientVersion()) {
                    listener.onVersionLessWhenServerSupported()
                    Thread.sleep(sleepTime)
                    // Skips the connection attempts and restarts the round, so the bounds are read
                    // again after the pause.
                    continue
                }
                if (clientBuildVersion > serverSelector.getMaxSupportedClientVersion()) {
                    listener.onVersionMoreWhenServerSupported()
                    Thread.sleep(sleepTime)
                    continue
                }
                // Try to connect all available
                while (serverSelector.hasMoreServer() && !connected) {
                    val selectedServer = serverSelector.selectServerForConnection()
                    connected = serverConnector.connect(selectedServer)
                    if (!connected) {
                        // A failed server is removed so the selector cannot offer it again this
                        // round. The inner loop ends on the first success or when the list is
                        // empty.
                        serverSelector.disableServer(selectedServer)
                    } else {
                        listener.onClusterConnect()
                    }
                }
                if (!connected) {
                    listener.onClusterConnectError()
                }
                if (!connected) {
                    // Sleep for sometime trying to receive info about servers again
                    Thread.sleep(sleepTime)
                }
                // The error is logged only when the count equals exactly 50, so it fires once and
                // not on later rounds.
                count++
                if (count == 50) {
                    AlternativaLogger.error(this, "Error connect to cluster, attemptCount = $count")
                }
            } catch (e: UnknownHostException) {
                listener.onDeviceOffline()
                Thread.sleep(sleepTime)
            } catch (e: ServerSelectorUpdateException) {
                listener.onClusterConnectError()
                Thread.sleep(sleepTime)
            }
        }
    }
}
