/*
 * Keeps its model, the protocol service and the shared Model.modelProtocolBuffer for calls to the
 * server, but defines no such calls.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.firebird

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

@Suppress("unused")
open class FlameThrowingSFXModelServer(private var model : IModel) {

  private val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)

  private var protocolBuffer : ProtocolBuffer = Model.modelProtocolBuffer


}
