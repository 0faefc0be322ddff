/*
 * Client model base for railgun shot effects. When constructed, it registers the RailgunShootSFXCC
 * codec under its fixed model id and then takes that id as its own.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.railgun

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class RailgunShootSFXModelBase : Model<RailgunShootSFXCC>() {

    protected lateinit var server: RailgunShootSFXModelServer

    val modelRegistry: ModelRegistry by ServiceDelegate()

    val protocol: IProtocol by ServiceDelegate()

    /**
     * This initializer runs before the init block, so a subclass that does not implement
     * IRailgunShootSFXModelBase fails construction with a ClassCastException.
     */
    private val client: IRailgunShootSFXModelBase = this as IRailgunShootSFXModelBase

    private var modelId: Long = createInt64(551471937, -1281432907)

	override var id: Long = 0

	init {
		initCodecs()
		id = modelId
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		// Client model has no methods
	}

    /**
     * Needs the modelRegistry and protocol services to be resolvable at construction time.
     */
    protected fun initCodecs() {
        server = RailgunShootSFXModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(RailgunShootSFXCC::class, false)))
    }
}
