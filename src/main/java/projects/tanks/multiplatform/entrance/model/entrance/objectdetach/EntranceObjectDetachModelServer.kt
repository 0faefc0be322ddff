/*
 * Outbound stub for the object-detach model. It keeps the model and the shared protocol buffer but
 * declares no send methods, so nothing is sent through it.
 */
package projects.tanks.multiplatform.entrance.model.entrance.objectdetach

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

@Suppress("UnNecessaryLocalVariable")
open class EntranceObjectDetachModelServer constructor(
        model: IModel
) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    private var model: IModel = model 
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer 
}
