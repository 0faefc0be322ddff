/*
 * Holds the model it serves, the protocol service and a protocol buffer obtained from Model when
 * it is built; it defines no calls.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.thunder

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ThunderShootSFXModelServer(private var model: IModel) {
private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
private var protocolBuffer: ProtocolBuffer


init {
this@ThunderShootSFXModelServer.protocolBuffer = Model.getModelProtocolBuffer()
}

}
