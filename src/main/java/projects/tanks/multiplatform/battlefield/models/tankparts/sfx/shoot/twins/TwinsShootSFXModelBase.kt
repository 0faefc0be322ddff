/*
 * Client model base for the shot effect. On construction it creates the server stub, registers a
 * TwinsShootSFXCC codec under a fixed model id, and then adopts that id as its own.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.twins

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TwinsShootSFXModelBase : Model<TwinsShootSFXCC>() {
    val protocol by ServiceDelegate(IProtocol::class)
    val modelRegistry by ServiceDelegate(ModelRegistry::class)

    protected lateinit var server: TwinsShootSFXModelServer
    /**
     * This cast runs at construction, so a subclass must implement ITwinsShootSFXModelBase or
     * creating the model throws ClassCastException.
     */
    private val client: ITwinsShootSFXModelBase = this as ITwinsShootSFXModelBase
    private var modelId: Long = createInt64(1791035142, -1712503825)
    override var id: Long = 0
    protected fun initCodecs() {
        server = TwinsShootSFXModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(TwinsShootSFXCC::class, false)))
    }

    /**
     * There are no client methods to dispatch, so every incoming call is discarded.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    /**
     * Must come after the property initializers, because initCodecs reads modelId and those run in
     * declaration order.
     */
    init {
        initCodecs()
        id = modelId
    }

}
