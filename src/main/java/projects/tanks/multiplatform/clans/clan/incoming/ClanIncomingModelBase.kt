/*
 * Base model, built from ContainerCC data, that reads two kinds of incoming call and forwards each
 * one's user id to the subclass. Construction creates the server object and registers the
 * ContainerCC codec under modelId. No argument codecs are fetched because invoke reads the single
 * Int64 straight from the underlying buffer.
 */
package projects.tanks.multiplatform.clans.clan.incoming

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.clans.container.ContainerCC

open class ClanIncomingModelBase : Model<ContainerCC>() {
	val protocol: IProtocol by ServiceDelegate(IProtocol::class)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
	
	/**
	 * The subclass must implement IClanIncomingModelBase, or this cast throws during construction.
	 */
	private val client: IClanIncomingModelBase = this as IClanIncomingModelBase
	
	private var modelId: Long = createInt64(794660588, -483099162);
	
	val _onAddingId: Long = createInt64(492813833, 1824512689)
	
	val _onRemovedId: Long = createInt64(1902640351, 1514469490)
	
	
	protected lateinit var server: ClanIncomingModelServer
	
	override var id: Long = 0
	
	init {
		initCodecs()
		id = modelId
	}
	
	protected fun initCodecs() {
		server = ClanIncomingModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ContainerCC::class, false)))
	}
	
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		// Ids other than these two are ignored, and nothing is read from the buffer for them.
		when (methodId) {
			_onAddingId -> {
				client.onAdding(protocolBuffer.buffer.readInt64())
			}
			_onRemovedId -> {
				client.onRemoved(protocolBuffer.buffer.readInt64())
			}
		}
	}
}
