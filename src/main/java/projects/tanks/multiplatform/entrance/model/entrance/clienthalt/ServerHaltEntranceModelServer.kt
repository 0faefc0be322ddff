/*
 * Outgoing stub for the halt model. It keeps the model and the shared Model.modelProtocolBuffer
 * but defines no server methods, so nothing is sent through it.
 */
package projects.tanks.multiplatform.entrance.model.entrance.clienthalt

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class ServerHaltEntranceModelServer(
    model: IModel
) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var model = model
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer


}
