package platform.multiplatform.core.general.socialnetwork.models.telegram

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

/**
 * Generated.
 */
open class TelegramSocialLoginModelBase : Model<Unit>() {
	/**
	 * Генерируемый клиент.
	 */
	private val client = this as ITelegramSocialLoginModelBase

	/**
	 * Класс для отправки команд с клиента на сервер.
	 */
	protected lateinit var server: TelegramSocialLoginModelServer
	/**
	 * Протокол кодирования.
	 */
	val protocol: IProtocol by ServiceDelegate()
	/**
	 * Регистр для получения экземпляров моделей в методах.
	 */
	val modelRegistry: ModelRegistry by ServiceDelegate()
	/**
	 * Идентификатор модели.
	 */
	private var modelId = createInt64(1704658995, -863360489)

	/**
	 * Creates server during construction; construction fails earlier unless this object implements
	 * ITelegramSocialLoginModelBase.
	 */
	init {
		initCodecs()
	}

	override var id: Long = modelId

	protected fun initCodecs() {
		server = TelegramSocialLoginModelServer(this)
	}

	/**
	 * No client methods are declared, so every incoming methodId is ignored and the buffer is left
	 * unread.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
