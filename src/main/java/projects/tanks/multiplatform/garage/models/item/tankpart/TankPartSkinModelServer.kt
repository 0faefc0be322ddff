/*
 * Pairs a model with the protocol buffer shared through Model, giving the model a handle it can
 * use to send data.
 */
package projects.tanks.multiplatform.garage.models.item.tankpart

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class TankPartSkinModelServer(model: IModel) {
    private val protocol by ServiceDelegate<IProtocol>(IProtocol::class, null)

    var model: IModel

    var protocolBuffer: ProtocolBuffer

    init {
        var modelLocal = model
        // The buffer reference is read once here, so a later reassignment of
        // Model.modelProtocolBuffer is not reflected in this object.
        var protocolBufferLocal = Model.modelProtocolBuffer

        this.model = modelLocal
        this.protocolBuffer = protocolBufferLocal
    }
}
