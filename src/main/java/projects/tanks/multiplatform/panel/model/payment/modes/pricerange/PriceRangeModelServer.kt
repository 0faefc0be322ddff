/*
 * Outgoing-call stub for the price-range model; it holds the model, the protocol service and a
 * message buffer but defines no server methods.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.pricerange

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class PriceRangeModelServer(private var model: IModel) {

    private val protocol : IProtocol by ServiceDelegate()

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
