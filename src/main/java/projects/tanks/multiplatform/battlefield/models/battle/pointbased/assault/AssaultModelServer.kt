/*
 * Keeps the model it serves, the protocol service and the shared Model.modelProtocolBuffer. It
 * declares no methods, so nothing is sent.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class AssaultModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
