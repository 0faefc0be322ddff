package tanks.client.html5.lobby.models.common.detach

/**
 * Lets the server drop a game object from this client.
 */
interface Detach {
    fun detach()
}
