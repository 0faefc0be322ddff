/*
 * Keeps the model it is built with and, at construction, the buffer found in
 * Model.modelProtocolBuffer; it declares no methods of its own.
 */
package projects.tanks.multiplatform.battlefield.models.emissioncolor

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class EmissionColorModelServer(model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  lateinit var model: IModel

  lateinit var protocolBuffer: ProtocolBuffer

  init {
    this.model = model
    // The buffer is read once here, so if Model.modelProtocolBuffer is later reassigned, this
    // field keeps the earlier one.
    protocolBuffer = Model.modelProtocolBuffer
  }

}
