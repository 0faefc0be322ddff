/*
 * Holds the model, the protocol service and a buffer from Model.getModelProtocolBuffer(), and
 * defines no outgoing calls.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.description

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class BottomDescriptionModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()

}
