/*
 * Keeps the latest value given to setPing in a private field.
 */
package alternativa.tanks.services.ping

class PingServiceImpl : PingService {

    private var ping = 0f

    override fun setPing(value: Float) {
        ping = value
    }
}
