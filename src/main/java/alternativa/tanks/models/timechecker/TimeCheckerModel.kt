/*
 * Answers a server time probe by echoing the received session time, together with the local timer,
 * back to the server. It then records the supplied ping value in the ping service.
 */
package alternativa.tanks.models.timechecker

import alternativa.ServiceDelegate
import alternativa.tanks.services.ping.PingService
import alternativa.utils.timer
import projects.tanks.multiplatform.battlefield.models.anticheat.timechecker.ITimeCheckerModelBase
import projects.tanks.multiplatform.battlefield.models.anticheat.timechecker.TimeCheckerModelBase

class TimeCheckerModel : TimeCheckerModelBase(), ITimeCheckerModelBase {

    private val pingService: PingService by ServiceDelegate()

    override fun ping(serverSessionTime: Int, clientPing: Float) {
        server.pong(timer, serverSessionTime)
        pingService.setPing(clientPing)
    }
}
