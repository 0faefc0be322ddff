/*
 * Base model for billboards with BillboardCC as its constructor data. On construction it creates
 * its server sender, registers a BillboardCC codec as the constructor codec under its fixed model
 * id, and takes that id as its own.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BillboardsModelBase : Model<BillboardCC> {
    protected lateinit var server: BillboardsModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
	/**
	 * This runs during construction, and the class itself does not implement IBillboardsModelBase,
	 * so a subclass that lacks that interface fails with a ClassCastException.
	 */
	private val client: IBillboardsModelBase = this as IBillboardsModelBase
	private var modelId = createInt64(489200536, -1856903338)
	override var id: Long = 0
	constructor() : super() {
		initCodecs()
		id = modelId
		
	}
	
	protected fun initCodecs() {
		server = BillboardsModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BillboardCC::class, false)))
		
	}
	
	
	/**
	 * Every incoming method id is ignored, since the client interface declares no methods.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
}
