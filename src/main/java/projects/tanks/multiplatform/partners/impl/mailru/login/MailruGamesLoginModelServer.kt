/*
 * Keeps the model it was built for and the model protocol buffer, but declares no methods, so the
 * login model sends no server calls.
 */
package projects.tanks.multiplatform.partners.impl.mailru.login

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class MailruGamesLoginModelServer {

	private var model: IModel
	private val protocol: IProtocol by ServiceDelegate()

	constructor(model: IModel){
		this.model = model
	}
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
