/*
 * Outgoing stub for the redirect model: it keeps the model and takes its buffer from
 * Model.modelProtocolBuffer, but it defines no methods, so it sends nothing.
 */
package projects.tanks.multiplatform.entrance.model.entrance.redirect

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

public class WarRedirectModelServer(private var model: IModel) {
    
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
