/*
 * Keeps the model it was built for and a protocol buffer from Model.getModelProtocolBuffer().
 * BallExplosionModelBase.initCodecs creates one instance per model; this class declares no
 * methods.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.explosion

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class BallExplosionModelServer {
    private val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)

    private var model : IModel

    private var protocolBuffer : ProtocolBuffer = Model.getModelProtocolBuffer()

    constructor(model : IModel) {
        this.model = model
    }

}
