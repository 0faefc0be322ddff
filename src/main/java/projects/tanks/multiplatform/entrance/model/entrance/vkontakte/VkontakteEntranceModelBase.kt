/*
 * Base for the VK entrance model. Construction creates the server proxy used to send login and
 * sets the model id. It declares no incoming methods, so invoke ignores every call.
 */
package projects.tanks.multiplatform.entrance.model.entrance.vkontakte

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class VkontakteEntranceModelBase() : Model<Unit>() {
	lateinit var server:VkontakteEntranceModelServer
		/**
		 * Only subclasses may replace the proxy, while any caller can read it to send login.
		 */
		protected set
	val protocol: IProtocol by ServiceDelegate<IProtocol>()
	val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>()
	/**
	 * This cast throws at construction unless the subclass implements IVkontakteEntranceModelBase.
	 */
	private val client = this as IVkontakteEntranceModelBase // type is CLIENT
	private var modelId:Long = createInt64(1006312626,1716761864)
	override var id:Long = 0
	init {
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {
		server = VkontakteEntranceModelServer(this)

	}

	override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
	}
}
