/*
 * Keeps the model and the buffer held by Model for the map-info model, but defines no outgoing
 * methods.
 */
package projects.tanks.multiplatform.battleselect.model.map

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class MapInfoModelServer(model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  private var model: IModel
  private var protocolBuffer: ProtocolBuffer
  init {
    this.model = model
    this.protocolBuffer = Model.modelProtocolBuffer
  }
}
