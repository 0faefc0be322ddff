/*
 * Holds the model and the shared protocol buffer for outgoing model server calls. It declares no
 * methods, so nothing is sent through it.
 */
package projects.tanks.multiplatform.clans.user.outgoing

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ClanUserOutgoingModelServer(private var model: IModel) {
    private val protocol by ServiceDelegate<IProtocol>(IProtocol::class, null)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
