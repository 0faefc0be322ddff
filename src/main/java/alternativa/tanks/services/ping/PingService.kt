package alternativa.tanks.services.ping

/**
 * Keeps the client's ping to the game server, as the server last measured it.
 */
interface PingService {
    fun setPing(value: Float)
}
