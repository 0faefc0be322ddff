/*
 * Holds the model and the shared model protocol buffer for server calls, though it defines no
 * methods that send anything.
 */
package projects.tanks.multiplatform.panel.model.shop.keys

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class KeysPackageModelServer(public var model : IModel) {
    public var protocolBuffer : ProtocolBuffer
    private val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)

    init {
        protocolBuffer = Model.modelProtocolBuffer
    }
}
