/*
 * Server-side sender for the Terminator SFX model; it only grabs the shared model buffer and
 * defines no commands to send.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.sfx

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class TerminatorSFXModelServer(private val model: IModel) {

 private val protocol: IProtocol by ServiceDelegate()
 private val protocolBuffer: ProtocolBuffer
 init {
  protocolBuffer = Model.modelProtocolBuffer
 }

}
