/*
 * Sends the parameterless updateReferralsData request to the server for whichever object
 * Model.currentObject holds at call time.
 */
package projects.tanks.multiplatform.panel.model.referrals

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ReferralsModelServer (private var model : IModel){

		private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	
		
		
		val _updateReferralsDataId = createInt64(519584404,1037059086)
		
	

	
	private  var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer


	fun updateReferralsData() {
		if (Model.currentObject != null) {
			val command = SpaceCommand(Model.currentObject.id, _updateReferralsDataId, protocolBuffer)
			val space = Model.currentObject.space
			// The command already holds this buffer. Flipping it before the send makes its empty
			// contents readable, and clearing it afterwards resets the shared buffer for the next
			// request.
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
			protocolBuffer.clear()
		} else {
			throw Exception("Execute method without model context.")
		}
		
		
		
	}
		
}
