/*
 * Server-side call helper for the active shop abonements model; it keeps the model, the protocol
 * service and the shared Model.modelProtocolBuffer but sends nothing.
 */
package projects.tanks.multiplatform.panel.model.shopabonement

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ActiveShopAbonementsModelServer (private var model: IModel) {
    private val protocol by ServiceDelegate(IProtocol::class)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
