/*
 * Keeps the model it belongs to, the protocol service and the shared Model.modelProtocolBuffer,
 * and declares no methods for sending calls.
 */
package projects.tanks.multiplatform.battlefield.models.effects.activeafterdeath

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ActiveAfterDeathModelServer(
    private var model: IModel
) {
    
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
