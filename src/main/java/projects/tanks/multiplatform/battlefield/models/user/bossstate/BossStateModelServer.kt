/*
 * Keeps the owning model and the buffer read from Model.modelProtocolBuffer once at construction;
 * it defines no outgoing calls.
 */
package projects.tanks.multiplatform.battlefield.models.user.bossstate

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class BossStateModelServer(
        private var model: IModel
) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var protocolBuffer: ProtocolBuffer

    init {
        protocolBuffer = Model.modelProtocolBuffer
    }
}
