/*
 * Server proxy for the item view category model, holding the protocol service and shared buffer
 * but defining no outgoing calls.
 */
package projects.tanks.multiplatform.garage.models.item.view

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ItemViewCategoryModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
