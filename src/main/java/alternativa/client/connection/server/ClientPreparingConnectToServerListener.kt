/*
 * Callback run on registered services just before a new server connection is built.
 */
package alternativa.client.connection.server

interface ClientPreparingConnectToServerListener {

    fun onClientPreparingConnectToServer()
}
