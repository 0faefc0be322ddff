/*
 * Holds the model and the shared Model.modelProtocolBuffer for the Android shop loader but defines
 * no request methods, so nothing is sent through it.
 */
package projects.tanks.multiplatform.panel.model.payment.loader

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class  ShopItemLoaderForAndroidModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private val model: IModel
    private val protocolBuffer: ProtocolBuffer

    init {
        this.protocolBuffer = Model.modelProtocolBuffer
        this.model = model
    }
}
