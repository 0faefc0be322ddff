/*
 * Server-side helper for a model. It keeps the model it was built for, the IProtocol service and
 * the shared Model.modelProtocolBuffer.
 */
package projects.tanks.multiplatform.panel.model.shop.indemnity

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open public class IndemnityModelServer (model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var model: IModel = model
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
