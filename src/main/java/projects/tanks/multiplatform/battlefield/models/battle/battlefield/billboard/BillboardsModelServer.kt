/*
 * Keeps the model reference, the protocol service and the shared model protocol buffer, but it
 * declares no commands, so nothing is encoded or sent through it.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class BillboardsModelServer {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var model: IModel
    private val protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer


    constructor(model: IModel) {
        this.model = model
    }


}
