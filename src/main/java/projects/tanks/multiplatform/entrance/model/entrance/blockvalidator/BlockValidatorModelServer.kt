/*
 * Keeps the protocol service and the shared model protocol buffer for calls sent by the block
 * validator model; it declares no sending methods.
 */
package projects.tanks.multiplatform.entrance.model.entrance.blockvalidator

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class BlockValidatorModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
