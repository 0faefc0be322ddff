/*
 * Keeps the owning model, the protocol service and the shared model protocol buffer taken at
 * construction. HasBatteriesNotifyModelBase creates it in initCodecs, and it declares no outgoing
 * methods.
 */
package projects.tanks.multiplatform.garage.models.item.drone

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class HasBatteriesNotifyModelServer(private var model:IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	
    private var protocolBuffer:ProtocolBuffer = Model.modelProtocolBuffer
	
}
