/*
 * Keeps a reference to its model and to the shared Model.modelProtocolBuffer.
 * BattleNotifierModelBase creates one in initCodecs, and this class declares no methods that use
 * these fields.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.battle

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class BattleNotifierModelServer {
    private var model: IModel
    private var protocolBuffer: ProtocolBuffer

    private val protocol by ServiceDelegate(IProtocol::class, null)

    constructor(model: IModel) {
        this.model = model
        protocolBuffer = Model.modelProtocolBuffer
    }
}
