/*
 * Holds the owning model, the protocol service and the buffer from Model.getModelProtocolBuffer;
 * GarageKitModelBase.initCodecs builds it with itself.
 */
package projects.tanks.multiplatform.garage.models.item.kit

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class GarageKitModelServer(model: IModel) {
    private val protocol by ServiceDelegate(IProtocol::class)
    private var model: IModel = model
    private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()
}
