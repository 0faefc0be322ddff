/*
 * Stores the model it serves, a protocol service from ServiceDelegate and the buffer held in
 * Model.modelProtocolBuffer when created; no methods use them.
 */
package projects.tanks.multiplatform.garage.models.item.discount.proabonement

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ProAbonementRankDiscountModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
