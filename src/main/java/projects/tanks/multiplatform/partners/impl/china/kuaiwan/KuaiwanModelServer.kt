/*
 * Helper bound to one model that holds the protocol service and the buffer shared through
 * Model.modelProtocolBuffer.
 */
package projects.tanks.multiplatform.partners.impl.china.kuaiwan

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class KuaiwanModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    /**
     * The buffer is the one exposed on Model, not a new instance per helper.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
