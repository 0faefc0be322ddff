/*
 * Keeps the model that created it, a protocol service from ServiceDelegate and the shared
 * Model.modelProtocolBuffer, and declares no methods.
 */
package projects.tanks.multiplatform.garage.models.item.grouped

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class GroupedItemModelServer(private var model: IModel) {
	private val protocol: IProtocol by ServiceDelegate()
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
