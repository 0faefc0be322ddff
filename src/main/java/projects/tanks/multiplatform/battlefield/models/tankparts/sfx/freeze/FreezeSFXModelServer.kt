/*
 * Keeps its model and the shared protocol buffer, which is read from Model.modelProtocolBuffer
 * once at creation, so later reassignments of that property are not seen here.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.freeze

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class FreezeSFXModelServer(model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
  private var model: IModel? = null
  private var protocolBuffer: ProtocolBuffer? = null
  init {
    this.model = model
    protocolBuffer = Model.modelProtocolBuffer
  }

}
