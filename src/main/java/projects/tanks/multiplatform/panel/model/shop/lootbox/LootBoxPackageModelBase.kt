/*
 * Registers a constructor codec for LootBoxPackageCC under a fixed model id and creates the server
 * object during construction. Because initializers run in declaration order, modelId is set before
 * init calls initCodecs. A subclass that does not implement ILootBoxPackageModelBase fails the
 * client cast with a ClassCastException.
 */
package projects.tanks.multiplatform.panel.model.shop.lootbox

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class LootBoxPackageModelBase: Model<LootBoxPackageCC>() {
	protected lateinit var server: LootBoxPackageModelServer

	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)


	// Subclasses are expected to implement the client interface
	private val client: ILootBoxPackageModelBase = this as ILootBoxPackageModelBase

	/**
	 * Fixed id from createInt64, used both as the codec's registry key and as id.
	 */
	private var modelId: Long = createInt64(2038557905, 1696344636)

	/**
	 * Stays 0 only until the init block copies modelId in.
	 */
	override var id: Long = 0L

	init {
		initCodecs()
		id = modelId
	}

	/**
	 * Assigns the lateinit server before registering the codec, both from init.
	 */
	protected fun initCodecs()
	{
		server = LootBoxPackageModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(LootBoxPackageCC::class, false)))

	}

	/**
	 * Empty, so calls arriving for any methodId do nothing.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

	}

}
