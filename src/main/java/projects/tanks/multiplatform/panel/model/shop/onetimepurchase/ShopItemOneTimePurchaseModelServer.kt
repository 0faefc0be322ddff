/*
 * Holds the model and a protocol buffer taken from Model at construction. It declares no methods,
 * so it never sends anything.
 */
package projects.tanks.multiplatform.panel.model.shop.onetimepurchase

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class ShopItemOneTimePurchaseModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate()
    
    private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()
}
