/*
 * Server-side companion that keeps the owning model, the protocol service and the shared
 * Model.modelProtocolBuffer, and declares no methods.
 */
package projects.tanks.multiplatform.clans.notifier

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ClanNotifierModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
