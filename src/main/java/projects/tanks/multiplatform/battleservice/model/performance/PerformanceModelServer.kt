/*
 * Holds a model, the injected protocol service and the shared model protocol buffer; it declares
 * no methods, so it sends nothing by itself.
 */
package projects.tanks.multiplatform.battleservice.model.performance

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class PerformanceModelServer(model: IModel) {
    private val protocol : IProtocol by ServiceDelegate(IProtocol::class)
    private var model: IModel = model
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
