/*
 * Holds the outgoing side of the challenge main prize model: the owning model, the protocol
 * service and the shared model buffer, with no send methods.
 */
package projects.tanks.multiplatform.panel.model.challenge.rewarding

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ChallengeMainPrizeModelServer(
  private var model: IModel,
) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

  private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()

}
