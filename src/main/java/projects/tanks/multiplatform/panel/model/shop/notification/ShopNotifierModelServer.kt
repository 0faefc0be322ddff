/*
 * Keeps the model it was created for, a protocol service, and the buffer read from
 * Model.modelProtocolBuffer at construction. ShopNotifierModelBase builds one in initCodecs. No
 * declared method uses these fields.
 */
package projects.tanks.multiplatform.panel.model.shop.notification

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

public class ShopNotifierModelServer {

    constructor(model: IModel) {
        this.model = model
    }
    
    private val protocol: IProtocol by ServiceDelegate()
    
    private var model: IModel
    
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
