/*
 * Sets up the client side of a model whose constructor data is NotificationEnabledCC. On
 * construction, the init block first casts the object to INotificationEnabledModelBase. Then
 * initCodecs creates the server proxy and registers the constructor codec under modelId. Finally,
 * id is replaced by modelId. Incoming method calls do nothing.
 */
package projects.tanks.multiplatform.users.model.switchbattleinvite

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class NotificationEnabledModelBase : Model<NotificationEnabledCC>() {

	protected lateinit var server: NotificationEnabledModelServer

	val protocol by ServiceDelegate<IProtocol>()
	val modelRegistry by ServiceDelegate<ModelRegistry>()

	@Suppress("unused")
	private val client: INotificationEnabledModelBase

	/**
	 * Идентификатор модели.
	 */
	private var modelId = createInt64(1190039526, -1224288945)

	/**
	 * Создаёт серверную часть модели и регистрирует кодек конструктора модели.
	 */
    protected fun initCodecs() {
		server = NotificationEnabledModelServer(this)

		this.modelRegistry.registerModelConstructorCodec(
			modelId,
			this.protocol.getCodec(
				TypeCodecInfo(projects.tanks.multiplatform.users.model.switchbattleinvite.NotificationEnabledCC::class, false)
			)
		)
	}

	override operator fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) = Unit

	override var id: Long = 0

	init {
		// Throws ClassCastException unless the concrete subclass implements
		// INotificationEnabledModelBase.
		client = this as INotificationEnabledModelBase

		// Runs after modelId's initializer, which comes earlier in the class, so registration uses
		// the real id.
		initCodecs()
		this.id = modelId
	}
}
