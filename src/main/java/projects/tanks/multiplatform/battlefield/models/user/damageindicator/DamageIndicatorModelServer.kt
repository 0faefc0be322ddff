/*
 * Holds the model it serves, the protocol service and the shared Model.modelProtocolBuffer; it
 * declares no methods, so nothing is sent through it.
 */
package projects.tanks.multiplatform.battlefield.models.user.damageindicator

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class DamageIndicatorModelServer(model:IModel) {
  private val protocol:IProtocol by ServiceDelegate(IProtocol::class, null)
  private var model: IModel = model
  private var protocolBuffer:ProtocolBuffer = Model.modelProtocolBuffer
}
