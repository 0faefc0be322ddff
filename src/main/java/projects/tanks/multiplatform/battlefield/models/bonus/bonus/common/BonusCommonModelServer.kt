/*
 * Stores the owning model and the shared Model.modelProtocolBuffer at construction. No method here
 * sends anything, so both fields and the lazily resolved protocol go unused.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonus.common

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class BonusCommonModelServer(model : IModel) {
  private val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)

  private var model : IModel
  private var protocolBuffer : ProtocolBuffer


  init {
    this.model = model
    this.protocolBuffer = Model.modelProtocolBuffer
  }
}
