/*
 * Server-side companion for the temperature model. It holds the owning model and the protocol
 * buffer shared through Model.modelProtocolBuffer, and it exposes no methods.
 */
package projects.tanks.multiplatform.battlefield.models.user.temperature

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class TankTemperatureModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
