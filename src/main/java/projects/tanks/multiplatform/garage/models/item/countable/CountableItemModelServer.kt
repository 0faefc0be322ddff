/*
 * Holds the model and the shared model protocol buffer for the countable item model's
 * client-to-server calls, but defines no methods that send anything.
 */
package projects.tanks.multiplatform.garage.models.item.countable

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class CountableItemModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
