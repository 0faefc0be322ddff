/*
 * Base splash model: building an instance creates its SplashModelServer, registers a SplashCC
 * codec under a fixed model id, then sets id to that value. The protocol and registry come from
 * service lookups, so both services must be available before any instance is created.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.splash

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class SplashModelBase: Model<SplashCC>() {

    protected lateinit var server:SplashModelServer
    val protocol : IProtocol by ServiceDelegate<IProtocol>()
    val modelRegistry : ModelRegistry by ServiceDelegate<ModelRegistry>()
    
    /**
     * The cast throws ClassCastException at construction unless the concrete subclass implements
     * ISplashModelBase.
     */
    private val client = this as ISplashModelBase
    private var modelId:Long = createInt64 (520601216,-983741199)
    override var id:Long  = 0L

    /**
     * Property initializers run first, so modelId already holds its value when initCodecs
     * registers the codec.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs () {
        this.server = SplashModelServer(this)

        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(type = SplashCC::class, optional = false))
        )

    }

    /**
     * Every method id is accepted and nothing is read from the buffer.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer){
    }
    
}
