/*
 * Helper for calls from this model to the server. It holds the owning model, the protocol service
 * and the buffer taken from Model.modelProtocolBuffer when the helper is created.
 */
package projects.tanks.multiplatform.commons.models.moveusertoclient

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class MoveUserToServerModelServer(private var model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  /**
   * Read once, when the helper is constructed.
   */
  private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
