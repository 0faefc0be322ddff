/*
 * Server-side wrapper that keeps the owning model and the shared protocol buffer read from
 * Model.modelProtocolBuffer at construction.
 */
package projects.tanks.multiplatform.garage.models.item.item3d

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class Item3DModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate()


    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
