/*
 * Keeps the owning model, a ProtocolBuffer obtained from Model.getModelProtocolBuffer at
 * construction and an IProtocol service delegate; MeteorStormModelBase creates one in initCodecs.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class MeteorStormModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var model: IModel

    private var protocolBuffer: ProtocolBuffer

    init {
        this.model = model
        protocolBuffer = Model.getModelProtocolBuffer()
    }
}
