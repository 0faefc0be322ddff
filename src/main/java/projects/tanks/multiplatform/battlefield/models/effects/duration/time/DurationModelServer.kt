/*
 * Keeps the owning model and the shared Model.modelProtocolBuffer. It declares no methods, so no
 * call is sent through it.
 */
package projects.tanks.multiplatform.battlefield.models.effects.duration.time

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.ProtocolBuffer

class DurationModelServer(private var model: IModel) {
        private val protocol by ServiceDelegate(alternativa.protocol.IProtocol::class)
        private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
