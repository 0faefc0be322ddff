/*
 * Keeps the model it serves, the protocol service and the shared model protocol buffer, but
 * defines no calls that send anything through them.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

class VerticalAutoAimingModelServer(private var model: IModel) {

  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  private var protocolBuffer = Model.modelProtocolBuffer

}
