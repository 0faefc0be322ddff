/*
 * Keeps a reference to its model, a protocol service delegate and the shared Model protocol
 * buffer; it declares no send methods of its own.
 */
package projects.tanks.multiplatform.clans.user.accepted

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

@Suppress("UNCHECKED_CAST", "MemberVisibilityCanBePrivate", "unused")
class ClanUserAcceptedModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)


    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
