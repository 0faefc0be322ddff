/*
 * Keeps the owning model and the shared Model.modelProtocolBuffer captured when it is created; it
 * declares no methods of its own.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.hornet

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

// Instantiated by HornetUltimateModelBase.initCodecs
class HornetUltimateModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate()
    private var protocolBuffer: ProtocolBuffer

    init {
        protocolBuffer = Model.modelProtocolBuffer
    }
}
