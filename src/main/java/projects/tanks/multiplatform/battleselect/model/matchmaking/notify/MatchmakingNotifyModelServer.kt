/*
 * Outgoing call holder for the notify model. It keeps the model, the protocol service and the
 * shared model buffer, but defines no methods, so this model sends nothing to the server.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.notify

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class MatchmakingNotifyModelServer(private var model: IModel) {
    
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    
    private var protocolBuffer: ProtocolBuffer = alternativa.client.model.impl.Model.modelProtocolBuffer
}
