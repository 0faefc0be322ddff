/*
 * Keeps the owning model, the protocol service and Model.modelProtocolBuffer, but declares no
 * outgoing calls that would use them.
 */
package projects.tanks.multiplatform.battlefield.models.drone

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class DroneSFXModelServer(model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    private var model: IModel = model

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
