/*
 * Keeps the owning model, the protocol service and a protocol buffer reference, but defines no
 * methods.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ArtilleryModelServer(
		private var model:IModel
) {
  private val protocol:IProtocol by ServiceDelegate(IProtocol::class, null)

  /**
   * Read once at construction, so later reassignments of Model.modelProtocolBuffer are not seen.
   */
  private var protocolBuffer:ProtocolBuffer = Model.modelProtocolBuffer

}
