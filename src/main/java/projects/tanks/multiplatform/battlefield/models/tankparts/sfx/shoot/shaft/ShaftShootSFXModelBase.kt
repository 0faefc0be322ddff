/*
 * Base model for the shot effects that sets itself up in the client's model registry when it is
 * constructed. The init block creates the server object and registers a codec for ShaftShootSFXCC
 * under this model's 64-bit id. invoke ignores every incoming method.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.shaft

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ShaftShootSFXModelBase : Model<ShaftShootSFXCC>() {

    protected lateinit var server:ShaftShootSFXModelServer
    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()
    private val client = this as IShaftShootSFXModelBase

    /**
     * Built by createInt64 from two 32-bit Int parts.
     */
    private var modelId = createInt64(2117558336, -406639565)
    init {
        // Kotlin runs initializers and init blocks in source order, so modelId is set by this
        // point. If this block moved above it, the codec would be registered under 0.
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = ShaftShootSFXModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ShaftShootSFXCC::class, false)))
    }

    /**
     * The body is empty, so no incoming method is read from the buffer.
     */
    override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
    }

}
