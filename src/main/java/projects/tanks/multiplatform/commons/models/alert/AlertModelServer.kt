/*
 * Holds the model and a protocol buffer taken from Model.modelProtocolBuffer, ready for sending
 * calls to the server, but it defines no outgoing methods.
 */
package projects.tanks.multiplatform.commons.models.alert

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class AlertModelServer( _model: IModel) {

    private var model = _model
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
