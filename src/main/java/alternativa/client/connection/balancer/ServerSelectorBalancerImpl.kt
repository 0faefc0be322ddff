/*
 * Implements ServerSelector from a JSON balancer config read through a supplied stream factory.
 * update reads the version bounds and the nodes object, turning each node key into a numeric
 * server id. Selection then picks uniformly at random among the servers that have not been
 * disabled.
 */
package alternativa.client.connection.balancer

import alternativa.client.connection.NoMoreServersForSelectException
import alternativa.client.connection.ServerSelector
import alternativa.client.connection.ServerSelectorUpdateException
import org.json.JSONObject
import java.io.InputStream
import java.io.InputStreamReader
import java.net.UnknownHostException

class ServerSelectorBalancerImpl(
    private val balancerConfigInputStreamBuilder: () -> InputStream,
) : ServerSelector {

    private var minSupportedAndroidVersion: Int = 0
    private var maxSupportedAndroidVersion: Int = 0
    private val servers = ArrayList<Server>()

    override fun update() {
        try {
            val stream = balancerConfigInputStreamBuilder()
            val jsonString = InputStreamReader(stream).use { it.readText() }
            val config = JSONObject(jsonString)
            minSupportedAndroidVersion = config.optInt("minSupportedAndroidVersion", 0)
            // A missing max bound becomes Int.MAX_VALUE, so no build fails the upper check.
            maxSupportedAndroidVersion = config.optInt("maxSupportedAndroidVersion", Int.MAX_VALUE)
            val nodes = config.getJSONObject("nodes")
            val iterator: Iterator<String> = nodes.keys()
            // The list is cleared only after the bounds and the nodes object are read, so a
            // failure before this point keeps the previous servers.
            servers.clear()
            while (iterator.hasNext()) {
                val id = iterator.next()
                val server = nodes.getJSONObject(id)
                val online: Int = server.getInt("online")
                val inBattles: Int = server.getInt("inbattles")
                // Letters, hyphens and dots are stripped and the rest is parsed. For example, key
                // "node-12" gives 12. A key with no digits fails toInt and ends up as
                // ServerSelectorUpdateException.
                val serverId = id.replace("([-a-zA-Z.]*)".toRegex(), "").toInt()
                servers.add(Server(serverId, online, inBattles))
            }
        } catch (e: UnknownHostException) {
            // Rethrown unchanged so the controller can report the device as offline. Every other
            // failure, such as a missing key, is wrapped as ServerSelectorUpdateException.
            throw e
        } catch (e: Throwable) {
            throw ServerSelectorUpdateException()
        }
    }

    override fun getMinSupportedClientVersion(): Int {
        return minSupportedAndroidVersion
    }

    override fun getMaxSupportedClientVersion(): Int {
        return maxSupportedAndroidVersion
    }

    override fun hasMoreServer(): Boolean {
        return servers.isNotEmpty()
    }

    override fun disableServer(server: Int) {
        servers.removeAll { it.server == server }
    }

    override fun selectServerForConnection(): Int {
        if (servers.isNotEmpty()) {
            // Math.random() lies in [0, 1), so the index stays in range. With 3 servers, 0.7 gives
            // 2.1, which truncates to index 2.
            return servers[(Math.random() * servers.size).toInt()].server
        } else throw NoMoreServersForSelectException(servers.toString())
    }

    private data class Server(
        val server: Int,
        val online: Int,
        val inbattles: Int,
    )

}
