/*
 * Holds the protocol service, the owning model and the shared model protocol buffer. It declares
 * no outgoing calls.
 */
package projects.tanks.multiplatform.users.model.referrerbonus

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

public class RankUpReferrerAwardModelServer(
  model: IModel,
) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  private var model: IModel = model

  private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
