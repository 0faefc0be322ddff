/*
 * Bundles a statistics model with the protocol service and the shared Model.modelProtocolBuffer;
 * StatisticsTeamModelBase.initCodecs creates one instance per model.
 */
package projects.tanks.multiplatform.battleservice.model.statistics.team

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class StatisticsTeamModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    private var model: IModel = model

    /**
     * This takes Model's shared buffer rather than creating a new buffer for each instance.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
