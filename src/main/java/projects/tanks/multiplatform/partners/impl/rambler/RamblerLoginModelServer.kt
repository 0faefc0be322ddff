/*
 * Server-side sender for the login model; it holds the model, the protocol service and the shared
 * model protocol buffer, but defines no requests to send.
 */
package projects.tanks.multiplatform.partners.impl.rambler

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class RamblerLoginModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
