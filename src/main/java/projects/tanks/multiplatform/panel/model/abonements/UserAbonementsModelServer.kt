/*
 * Keeps a reference to its owning model, alongside the protocol service and the buffer shared
 * through Model.modelProtocolBuffer. It declares no methods.
 */
package projects.tanks.multiplatform.panel.model.abonements

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

@Suppress("UNUSED_PARAMETER", "unused")
open class UserAbonementsModelServer(
  private var model: IModel
) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
