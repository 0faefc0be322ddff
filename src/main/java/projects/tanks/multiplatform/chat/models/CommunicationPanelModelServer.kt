/*
 * Holds its model and the shared Model.modelProtocolBuffer for outgoing calls, but declares no
 * call methods, so it sends nothing.
 */
package projects.tanks.multiplatform.chat.models

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class CommunicationPanelModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
