/*
 * Holds the model it serves, the protocol service and a buffer taken from
 * Model.modelProtocolBuffer at construction. It defines no outgoing calls.
 */
package projects.tanks.multiplatform.panel.model.shop.specialkit.view

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class NewbieKitViewModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
