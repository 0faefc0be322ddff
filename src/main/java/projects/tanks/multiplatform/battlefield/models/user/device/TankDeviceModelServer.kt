/*
 * Server-call helper for the device model. It holds the model, the protocol service and the shared
 * Model.modelProtocolBuffer, but defines no outgoing calls.
 */
package projects.tanks.multiplatform.battlefield.models.user.device

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class TankDeviceModelServer(private var model: IModel) {

    private val protocol: IProtocol
        by ServiceDelegate(IProtocol::class)
    private var protocolBuffer: ProtocolBuffer =
            Model.modelProtocolBuffer
}
