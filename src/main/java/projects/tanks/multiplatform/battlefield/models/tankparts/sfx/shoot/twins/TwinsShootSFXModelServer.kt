/*
 * Server-side stub bound to one model; it keeps that model and the shared model protocol buffer
 * but defines no outgoing calls.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.twins

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class TwinsShootSFXModelServer(model: IModel) {
    private val protocol by ServiceDelegate(IProtocol::class)
    private var model: IModel
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    init {
        this.model = model
    }
}
