package platform.multiplatform.core.general.socialnetwork.models.telegram

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

/**
 * Generated
 */
open class TelegramSocialLoginModelServer(
	private var model: IModel
) {
	/**
	 * Протокол кодирования.
	 */
	private val protocol: IProtocol by ServiceDelegate()
	/**
	 * Буфер протокола, в котором содержится кодированное сообщение.
	 */
	private var protocolBuffer = Model.modelProtocolBuffer
}
