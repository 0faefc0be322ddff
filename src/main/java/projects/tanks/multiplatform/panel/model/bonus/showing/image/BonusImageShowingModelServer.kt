/*
 * Privately holds the owning model, the protocol service and the shared Model.modelProtocolBuffer.
 * BonusImageShowingModelBase creates it in initCodecs.
 */
package projects.tanks.multiplatform.panel.model.bonus.showing.image

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class BonusImageShowingModelServer(model: IModel) {
    private var model: IModel = model;
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
