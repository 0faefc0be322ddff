/*
 * Holds the model that created it, the protocol service and the shared buffer taken from Model's
 * companion object.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class BattleMinesModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate()

    private var protocolBuffer: ProtocolBuffer = Model.Companion.modelProtocolBuffer
}
