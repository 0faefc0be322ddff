/*
 * Callbacks through which the cluster connection controller reports version mismatches, offline
 * state and connection changes.
 */
package alternativa.client.connection

interface ClusterConnectionControllerListener {
    fun onVersionLessWhenServerSupported()
    fun onVersionMoreWhenServerSupported()
    fun onDeviceOffline()
    fun onClusterConnect()
    fun onClusterConnectError()
    fun onClusterDisconnect()
}
