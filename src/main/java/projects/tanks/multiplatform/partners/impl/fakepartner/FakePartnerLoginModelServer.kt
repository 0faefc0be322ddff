/*
 * Outgoing proxy for the fake-partner login model. It holds the protocol service and the shared
 * Model.modelProtocolBuffer but defines no methods to send.
 */
package projects.tanks.multiplatform.partners.impl.fakepartner

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class FakePartnerLoginModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate()

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
