package projects.tanks.multiplatform.tanksservices.model.notifier.premium

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

/** Class that represents model facade on the server-side. */
class PremiumNotifierModelServer(
  private var model: IModel
) {
  // Injected model services
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

  /**
   * Read once from Model's companion object when the facade is built, not on each use.
   */
  private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
