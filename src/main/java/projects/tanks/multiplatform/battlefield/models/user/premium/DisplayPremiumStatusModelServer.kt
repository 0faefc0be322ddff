/*
 * Server-call helper for the premium status model. It keeps the model, the protocol service and
 * the shared protocol buffer, and declares no outgoing calls.
 */
package projects.tanks.multiplatform.battlefield.models.user.premium

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class DisplayPremiumStatusModelServer(private var model: IModel) {

    private val protocol: IProtocol
        by ServiceDelegate(IProtocol::class)
    private var protocolBuffer: ProtocolBuffer =
            Model.modelProtocolBuffer
}
