/*
 * Server-call holder for the sound model; it defines no calls and only keeps the protocol service
 * and the shared model buffer.
 */
package projects.tanks.multiplatform.battlefield.models.inventory.sfx

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

class InventorySfxModelServer(private var model: IModel) {

	private val protocol: IProtocol by ServiceDelegate()

	private var protocolBuffer = Model.modelProtocolBuffer
}
