/*
 * Base for the tips model: construction builds the TipsModelServer that sends calls outward and
 * copies the fixed model id into id, with no constructor codec registered.
 */
package projects.tanks.multiplatform.commons.models.tips

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class TipsModelBase : Model<Unit>() {

    protected lateinit var server: TipsModelServer

    val modelRegistry: ModelRegistry by ServiceDelegate()
    val protocol: IProtocol by ServiceDelegate()

	/**
	 * The cast runs during construction, so a subclass that does not implement ITipsModelBase
	 * throws ClassCastException.
	 */
	private val client: ITipsModelBase = this as ITipsModelBase
	private var modelId: Long = createInt64(1948776499, 1322947449)

	override var id: Long = 0
	init {
		initCodecs()
    	id = modelId
	}
	
    protected fun initCodecs() {
    	server = TipsModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
			
}
