/*
 * Keeps what outgoing calls would need: the owning model and the protocol buffer, both read once
 * when this object is constructed.
 */
package projects.tanks.multiplatform.panel.model.shop.challenges.toclient

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ChallengeShopItemsModelServer(model: IModel)     
{
    private val protocol: IProtocol by ServiceDelegate()     
    lateinit var model: IModel
    lateinit var protocolBuffer: ProtocolBuffer

    init {
        this.model = model
        // This reads Model's buffer at construction, not at each use.
        this.protocolBuffer = Model.modelProtocolBuffer
    }

}
