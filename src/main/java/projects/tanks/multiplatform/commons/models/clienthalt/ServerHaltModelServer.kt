/*
 * Holds the owning model, the protocol service and the shared model protocol buffer for the halt
 * model, but defines no sending methods.
 */
package projects.tanks.multiplatform.commons.models.clienthalt

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

class ServerHaltModelServer (private var model : IModel) {
    
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var protocolBuffer = Model.modelProtocolBuffer
}
