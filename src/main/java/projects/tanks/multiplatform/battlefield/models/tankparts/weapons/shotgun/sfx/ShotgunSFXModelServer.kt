/*
 * Keeps its model, the protocol service and the shared model protocol buffer, but defines no
 * methods, so it sends nothing.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class ShotgunSFXModelServer(model:  IModel) {
  private val protocol:  IProtocol by ServiceDelegate(IProtocol::class, null)

  private var model:  IModel = model

  private var protocolBuffer:  ProtocolBuffer = Model.Companion.modelProtocolBuffer

}
