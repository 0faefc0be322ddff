/*
 * Holds the model it speaks for and the shared Model.modelProtocolBuffer for outgoing arguments,
 * but declares no send methods.
 */
package projects.tanks.multiplatform.battlefield.models.device.hull

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class DemomanModelServer(var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate<IProtocol>()

    var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
