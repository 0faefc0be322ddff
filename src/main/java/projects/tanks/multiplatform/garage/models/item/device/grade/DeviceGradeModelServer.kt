/*
 * Wrapper the model creates for itself, holding that model, the protocol service and the shared
 * Model.modelProtocolBuffer, with no methods that use them.
 */
package projects.tanks.multiplatform.garage.models.item.device.grade

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class DeviceGradeModelServer(
        private var model: IModel
) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
