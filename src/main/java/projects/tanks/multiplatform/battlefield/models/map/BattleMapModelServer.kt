/*
 * Server-side helper for a battle map model that keeps the model and the shared
 * Model.modelProtocolBuffer; it declares no methods.
 */
package projects.tanks.multiplatform.battlefield.models.map

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class BattleMapModelServer(private var model: IModel) {

	private val protocol: IProtocol by ServiceDelegate()

	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
