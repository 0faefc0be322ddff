/*
 * Keeps what outgoing calls for the discount model would need: the owning model, the protocol
 * service and the protocol buffer exposed by Model, read when the instance is built.
 */
package projects.tanks.multiplatform.garage.models.item.upgradeable.discount

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class DiscountForUpgradeModelServer(
    private var model: IModel
) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
