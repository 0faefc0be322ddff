/*
 * Sends two parameterless requests to the server on behalf of Model.currentObject: one asks for
 * the new-referrals count and one resets it. Both methods follow the same steps and differ only in
 * the method id they put into the SpaceCommand, so any change to the send sequence belongs in
 * both.
 */
package projects.tanks.multiplatform.panel.model.referrals.notification

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class NewReferralsNotifierModelServer (private var model : IModel){

		private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	
		
		
		val _requestNewReferralsCountId = createInt64(839747887,-1366082134)
		
	

	
		
		
		val _resetNewReferralsCountId = createInt64(417990658,1125452522)
		
	

	
	/**
	 * Borrowed from Model, not owned here. It is left cleared after each send, so the next command
	 * starts with an empty payload.
	 */
	private  var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer


	fun requestNewReferralsCount() {
		if (Model.currentObject != null) {
			val command = SpaceCommand(Model.currentObject.id, _requestNewReferralsCountId, protocolBuffer)
			val space = Model.currentObject.space
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
			protocolBuffer.clear()
		} else {
			throw Exception("Execute method without model context.")
		}
		
		
		
	}
	
		

	fun resetNewReferralsCount() {
		if (Model.currentObject != null) {
			val command = SpaceCommand(Model.currentObject.id, _resetNewReferralsCountId, protocolBuffer)
			val space = Model.currentObject.space
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
			protocolBuffer.clear()
		} else {
			throw Exception("Execute method without model context.")
		}
		
		
		
	}
		
}
