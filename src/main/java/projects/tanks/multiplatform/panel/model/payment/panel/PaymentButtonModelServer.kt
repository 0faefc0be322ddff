/*
 * Server-side proxy created by PaymentButtonModelBase that holds the owning model, the protocol
 * service and the buffer read from Model.modelProtocolBuffer at construction.
 */
package projects.tanks.multiplatform.panel.model.payment.panel

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class PaymentButtonModelServer(
        private var model: IModel
        ) {
    private val protocol by ServiceDelegate(IProtocol::class)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
