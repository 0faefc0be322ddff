/*
 * Holds the model, the protocol service and a protocol buffer taken from Model when it is
 * constructed; it defines no methods that send anything.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.smoky

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class SmokyShootSFXModelServer(
  _model: IModel
) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  private var model = _model
  private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()
}
