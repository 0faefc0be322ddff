/*
 * Holds the protocol service, the owning model and the shared Model protocol buffer, which is read
 * at construction; it declares no methods.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.railgun

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class RailgunShootSFXModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    private val model = model

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
