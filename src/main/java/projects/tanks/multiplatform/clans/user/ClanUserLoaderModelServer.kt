/*
 * Sends the loader's hideClan and showClan calls: each checks that a current object is set, wraps
 * that object's id and a fixed method id in a SpaceCommand, and sends it through the object's
 * space, using the buffer taken from Model.modelProtocolBuffer at construction.
 */
package projects.tanks.multiplatform.clans.user

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ClanUserLoaderModelServer (

	private var model : IModel

){


	private val protocol : IProtocol by ServiceDelegate(IProtocol::class, null);

	val _hideClanId = createInt64(1773660503, -329990730); 
	val _showClanId = createInt64(1773660433, -1765075589); 

	private var protocolBuffer : ProtocolBuffer; 

	init {
		protocolBuffer = Model.modelProtocolBuffer
	}

	fun hideClan() {
// Must run while Model.currentObject is set, otherwise it throws before anything is sent.
if(Model.currentObject == null) throw Exception("Execute method without model context."); 

		val command = SpaceCommand(Model.currentObject.id, _hideClanId, protocolBuffer);
		var space = Model.currentObject.space;
		// No arguments are written, so flip only readies the shared buffer for reading; the clear
		// after sending leaves it empty for the next call.
		protocolBuffer.flip()



		space.commandSender.sendCommand(command);
		protocolBuffer.clear();
	}
	fun showClan() {
if(Model.currentObject == null) throw Exception("Execute method without model context."); 

		val command = SpaceCommand(Model.currentObject.id, _showClanId, protocolBuffer);
		var space = Model.currentObject.space;
		protocolBuffer.flip()



		space.commandSender.sendCommand(command);
		protocolBuffer.clear();
	}
}
