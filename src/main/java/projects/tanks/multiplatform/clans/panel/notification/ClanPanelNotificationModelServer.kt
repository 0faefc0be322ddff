/*
 * Keeps the owning model and the shared Model.modelProtocolBuffer but defines no outgoing methods,
 * so this panel only receives calls from the server.
 */
package projects.tanks.multiplatform.clans.panel.notification

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

// Клиент для отправки сообщений на сервер.
class ClanPanelNotificationModelServer(model: IModel) {

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	private var model: IModel = model
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
