/*
 * Keeps the model it is built with and, at construction, the buffer in Model.modelProtocolBuffer;
 * it declares no methods.
 */
package projects.tanks.multiplatform.tanksservices.model.formatbattle

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class FormatBattleOptionsModelServer(model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  lateinit var model: IModel

  lateinit var protocolBuffer: ProtocolBuffer

  init {
    this.model = model
    // This captures the buffer once, so any later reassignment of Model.modelProtocolBuffer is not
    // seen here.
    protocolBuffer = Model.modelProtocolBuffer
  }

}
