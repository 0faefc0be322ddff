/*
 * Holds the model, the protocol service and Model.modelProtocolBuffer, but declares no method that
 * sends anything.
 */
package projects.tanks.multiplatform.clans.clan.outgoing

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ClanOutgoingModelServer(model: IModel) {
   private var model: IModel = model

   private val protocol: IProtocol? by ServiceDelegate(IProtocol::class, null)

   private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
