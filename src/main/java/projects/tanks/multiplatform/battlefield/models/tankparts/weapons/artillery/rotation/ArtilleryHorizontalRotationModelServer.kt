/*
 * Holds the model it serves, the protocol service from ServiceDelegate, and the buffer that
 * Model.modelProtocolBuffer gives when the server is built. It declares no methods of its own.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.rotation

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ArtilleryHorizontalRotationModelServer(
  @Suppress("unused")
  private val model: IModel
) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
