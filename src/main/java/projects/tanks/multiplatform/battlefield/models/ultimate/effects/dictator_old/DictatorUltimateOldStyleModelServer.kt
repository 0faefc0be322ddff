/*
 * Companion object kept by the model base; it holds the model and the shared
 * Model.modelProtocolBuffer taken at construction, and declares no methods.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator_old

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

// Instantiated by DictatorUltimateOldStyleModelBase.initCodecs
class DictatorUltimateOldStyleModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate()
    private var protocolBuffer: ProtocolBuffer

    init {
        protocolBuffer = Model.modelProtocolBuffer
    }
}
