/*
 * Holds the panel model, the shared protocol buffer taken from Model when it is built, and the
 * protocol service; it declares no calls to send.
 */
package projects.tanks.multiplatform.achievements.model.panel

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class AchievementPanelModelServer(model: IModel) {
	private var model: IModel = model

	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
}
