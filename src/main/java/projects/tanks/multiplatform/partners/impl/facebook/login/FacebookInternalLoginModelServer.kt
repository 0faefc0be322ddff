/*
 * Holds the model passed in, the protocol service and the buffer from Model.modelProtocolBuffer;
 * no methods are declared to use them.
 */
package projects.tanks.multiplatform.partners.impl.facebook.login

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class FacebookInternalLoginModelServer(private var model: IModel) {

	private val protocol: IProtocol by ServiceDelegate()
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer


}
