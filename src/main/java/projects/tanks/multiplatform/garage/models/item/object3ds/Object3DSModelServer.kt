/*
 * Server-side helper for Object3DSModelBase that keeps the owning model and the shared
 * Model.modelProtocolBuffer taken at construction; it defines no outgoing calls.
 */
package projects.tanks.multiplatform.garage.models.item.object3ds

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class Object3DSModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
