/*
 * Offers a single server with id 1 and no version limits. update resets the count to one, so after
 * one failed attempt hasMoreServer is false until the next update.
 */
package alternativa.client.connection.balancer

import alternativa.client.connection.ServerSelector

class ServerSelectorSimpleImpl : ServerSelector {

    private var serversCount = 0

    override fun update() {
        serversCount = 1
    }

    override fun getMinSupportedClientVersion(): Int {
        return 0
    }

    override fun getMaxSupportedClientVersion(): Int {
        return Int.MAX_VALUE
    }

    override fun hasMoreServer(): Boolean {
        return serversCount > 0
    }

    override fun disableServer(server: Int) {
        serversCount--
    }

    override fun selectServerForConnection(): Int {
        return 1
    }
}
