/*
 * Holds the owning model, the protocol service and Model.modelProtocolBuffer, but declares no
 * outgoing calls, so these fields are only stored.
 */
package projects.tanks.multiplatform.battlefield.models.drone

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class DroneIndicatorModelServer(model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    private var model: IModel = model

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
