/*
 * Base logger model that registers its construction codec and creates the server-call proxy when
 * it is built, and ignores all incoming method calls.
 */
package projects.tanks.multiplatform.tanksservices.model.logging

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class UserActionsLoggerModelBase: Model<UserActionsLoggerCC>() {
	protected lateinit var server: UserActionsLoggerModelServer

	val protocol: IProtocol by ServiceDelegate()
	val modelRegistry: ModelRegistry by ServiceDelegate()
	/**
	 * The unchecked cast runs during construction, so a subclass must implement
	 * IUserActionsLoggerModelBase or building it throws ClassCastException.
	 */
	private val client = this as IUserActionsLoggerModelBase
	private var modelId: Long = createInt64(430855235, -1931735028)
	override var id: Long = 0

	/**
	 * Property initializers and init blocks run in textual order, so modelId is already set here;
	 * placed before modelId, registration would use 0.
	 */
	init {
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {
		server = UserActionsLoggerModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(UserActionsLoggerCC::class, false)))
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
