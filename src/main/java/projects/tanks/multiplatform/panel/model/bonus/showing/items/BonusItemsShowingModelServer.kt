/*
 * Server-side helper that keeps the model it was built for and the protocol buffer read from Model
 * at construction. BonusItemsShowingModelBase creates it inside initCodecs.
 */
package projects.tanks.multiplatform.panel.model.bonus.showing.items

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class BonusItemsShowingModelServer {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var model: IModel
    private var protocolBuffer: ProtocolBuffer

    constructor(model: IModel) {
        this.model = model
        this.protocolBuffer = Model.modelProtocolBuffer
    }
}
