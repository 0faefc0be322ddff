/*
 * Holds the model it serves, a protocol service and the ProtocolBuffer that
 * Model.modelProtocolBuffer refers to when the helper is built.
 */
package projects.tanks.multiplatform.battleservice.model.battle.dm

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class BattleDMModelServer(private val model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private val protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
