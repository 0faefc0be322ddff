/*
 * Keeps the owning inventory model and the shared Model.modelProtocolBuffer read when created; it
 * declares no methods that send anything.
 */
package projects.tanks.multiplatform.battlefield.models.battle.gui.inventory

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class InventoryModelServer(model:IModel) {
    private val protocol:IProtocol by ServiceDelegate()
    private var model:IModel = model
    private var protocolBuffer:ProtocolBuffer = Model.modelProtocolBuffer
}
