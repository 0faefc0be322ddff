/*
 * Keeps the model it was built for, the protocol service and the buffer from
 * Model.modelProtocolBuffer; nothing reads them.
 */
package projects.tanks.multiplatform.partners.impl.elex

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class ElexLoginModelServer(private var model: IModel) {

	private val protocol: IProtocol by ServiceDelegate()
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer


}
