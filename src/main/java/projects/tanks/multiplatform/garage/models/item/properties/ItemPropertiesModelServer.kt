/*
 * Keeps the model it serves, the protocol service and a shared protocol buffer, and declares no
 * methods.
 */
package projects.tanks.multiplatform.garage.models.item.properties

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class ItemPropertiesModelServer(
    private var model: IModel
) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    /**
     * Holds the buffer that Model.modelProtocolBuffer returns at construction.
     */
    private var protocolBuffer: ProtocolBuffer =
        Model.modelProtocolBuffer
}
