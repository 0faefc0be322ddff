/*
 * Holds the owning model and the shared Model.modelProtocolBuffer. It defines no server calls, so
 * nothing is ever encoded or sent through it.
 */
package projects.tanks.multiplatform.partners.impl.miniplay

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class MiniplayLoginModelServer(model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  private var model: IModel

  private var protocolBuffer: ProtocolBuffer

  init {
    this.model = model
    this.protocolBuffer = Model.modelProtocolBuffer
  }
}
