/*
 * Keeps the model it serves, the protocol service and the buffer read from
 * Model.modelProtocolBuffer at construction. It declares no methods of its own.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.rank

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class RankNotifierModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private  var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
