/*
 * Registers a constructor codec for KitViewResourceLocalizedCC under a fixed model id and creates
 * the server object, all during construction. Property initializers and the init block run in
 * declaration order: the client cast, then modelId, then init, so initCodecs already sees the real
 * id. A subclass that does not implement IKitViewResourceLocalizedModelBase fails the cast with a
 * ClassCastException.
 */
package projects.tanks.multiplatform.panel.model.shop.kitview.localized

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class KitViewResourceLocalizedModelBase: Model<KitViewResourceLocalizedCC>() {
	protected lateinit var server: KitViewResourceLocalizedModelServer

	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)


	// Subclasses are expected to implement the client interface
	private val client: IKitViewResourceLocalizedModelBase = this as IKitViewResourceLocalizedModelBase

	/**
	 * Built once by createInt64 and copied into id, so the registry key and the model id match.
	 */
	private var modelId: Long = createInt64(1033850810, 311451738)

	/**
	 * Starts at 0 and is overwritten by the init block.
	 */
	override var id: Long = 0L

	init {
		initCodecs()
		id = modelId
	}

	/**
	 * Runs from init, so the lateinit server is set before any subclass code can read it.
	 */
	protected fun initCodecs()
	{
		server = KitViewResourceLocalizedModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(KitViewResourceLocalizedCC::class, false)))

	}

	/**
	 * The body is empty, so every methodId is ignored and the buffer is left unread.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

	}

}
