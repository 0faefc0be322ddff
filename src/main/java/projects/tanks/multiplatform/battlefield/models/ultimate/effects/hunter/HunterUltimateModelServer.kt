/*
 * Keeps the model it serves, the shared Model.modelProtocolBuffer read once at construction, and
 * an IProtocol service delegate. It declares no calls of its own.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.hunter

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class HunterUltimateModelServer(
  private var model: IModel
) {
  private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

}
