/*
 * Holds the owning model and the shared Model.modelProtocolBuffer for sending juggernaut calls to
 * the server, though it defines no outgoing methods yet.
 */
package projects.tanks.multiplatform.battlefield.models.battle.jgr

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class JuggernautModelServer {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var model: IModel
    private var protocolBuffer: ProtocolBuffer

    constructor(model: IModel) {
        this.model = model
        protocolBuffer = Model.modelProtocolBuffer
    }
}
