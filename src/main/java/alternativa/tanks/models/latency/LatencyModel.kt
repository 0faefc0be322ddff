/*
 * Answers each server ping with an immediate pong call to the server, keeping no state.
 */
package alternativa.tanks.models.latency

import projects.tanks.multiplatform.battleservice.model.latency.ILatencyModelBase
import projects.tanks.multiplatform.battleservice.model.latency.LatencyModelBase

class LatencyModel : LatencyModelBase(), ILatencyModelBase {
    override fun ping() {
        server.pong()
    }
}
