/*
 * Keeps the owning model, the protocol service and the buffer obtained from
 * Model.getModelProtocolBuffer. It is created by GaragePreviewModelBase.initCodecs.
 */
package projects.tanks.multiplatform.garage.models.garagepreview

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class GaragePreviewModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate()

    private var protocolBuffer: ProtocolBuffer = Model.Companion.getModelProtocolBuffer()
}
