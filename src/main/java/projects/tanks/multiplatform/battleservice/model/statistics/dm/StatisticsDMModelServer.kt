/*
 * Holds the model it was created for, which StatisticsDMModelBase.initCodecs passes in, and a
 * protocol buffer taken from Model.getModelProtocolBuffer() when the instance is built.
 */
package projects.tanks.multiplatform.battleservice.model.statistics.dm

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class StatisticsDMModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()
}
