/*
 * Sets up the ball explosion model: at construction it creates its server-side sender and
 * registers a protocol codec for BallExplosionCC under this model's 64-bit id. Property
 * initializers and the init block run in textual order, so modelId is already set when initCodecs
 * runs.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.explosion

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BallExplosionModelBase: Model<BallExplosionCC>() {
    protected lateinit var server : BallExplosionModelServer
    val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The cast runs at construction and throws ClassCastException unless the concrete subclass
     * implements IBallExplosionModelBase.
     */
    private val client : IBallExplosionModelBase = this as IBallExplosionModelBase

    /**
     * Declared above the init block on purpose; moved below it, initCodecs would register under 0.
     */
    private var modelId : Long = createInt64(528440881, -1507999770)

    init {
        initCodecs()
    }

    override var id : Long = modelId

    protected  fun initCodecs() {
        server = BallExplosionModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BallExplosionCC::class, false)))
    }

    override fun invoke(methodId : Long, protocolBuffer : ProtocolBuffer) {
    }

}
