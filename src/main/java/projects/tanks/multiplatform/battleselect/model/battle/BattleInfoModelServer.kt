/*
 * Keeps the model it serves, the protocol service and the shared Model.modelProtocolBuffer, but
 * declares no methods, so it issues no calls.
 */
package projects.tanks.multiplatform.battleselect.model.battle

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class BattleInfoModelServer(
        private var model: IModel) {
    
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    
}
