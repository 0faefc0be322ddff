/*
 * Companion object for the description model that holds the model it was created for, the protocol
 * service and Model's shared protocol buffer.
 */
package projects.tanks.multiplatform.panel.model.shop.description

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

class ShopItemAdditionalDescriptionModelServer(
        model: IModel
) {

    private val protocol: IProtocol by ServiceDelegate()
    private var model = model
    private var protocolBuffer = Model.modelProtocolBuffer

}
