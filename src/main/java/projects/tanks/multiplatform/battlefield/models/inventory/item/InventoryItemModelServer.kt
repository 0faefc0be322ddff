/*
 * Sends client-to-server calls for the inventory item model. activate wraps the shared model
 * protocol buffer in a SpaceCommand addressed to Model.currentObject and sends it through that
 * object's space, so a current object must be set first.
 */
package projects.tanks.multiplatform.battlefield.models.inventory.item

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.types.createInt64

class InventoryItemModelServer(private var model: IModel) {

	private val protocol: IProtocol by ServiceDelegate()

	val _activateId = createInt64(2114234791, -757663181)

	private var protocolBuffer = Model.modelProtocolBuffer

	fun activate() {
		val currObj = Model.currentObject ?: throw Exception("Execute method without model context.")
		val command = SpaceCommand(currObj.id, _activateId, protocolBuffer)
		val space: ISpace = Model.currentObject.space
		// Flip readies the shared buffer for reading before the send, and clear afterwards empties
		// it so the next command starts fresh.
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}
}
