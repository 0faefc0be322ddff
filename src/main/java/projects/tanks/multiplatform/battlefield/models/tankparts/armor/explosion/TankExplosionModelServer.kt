/*
 * Keeps its model, the protocol service and a protocol buffer taken from
 * Model.getModelProtocolBuffer, but declares no methods that use them.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.armor.explosion

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

public class TankExplosionModelServer(model: IModel) {
  private val protocol: IProtocol by ServiceDelegate<IProtocol>(IProtocol::class, null)
  private var model: IModel = model
  /**
   * Fetched once, when this helper is constructed.
   */
  private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()

}
