/*
 * Wraps a model and holds a protocol service and a buffer, but defines no outgoing calls, so
 * nothing is ever written to that buffer.
 */
package projects.tanks.multiplatform.garage.models.item.delaymount

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class DelayMountCategoryModelServer(private var model:IModel) {
	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()

}
