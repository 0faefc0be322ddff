/*
 * Handles server calls for the battle gear score model. Construction creates its server helper and
 * registers the BattleGearScoreCC constructor codec under the model id. After that, invoke routes
 * an incoming method id to the client interface.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.gearscore

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BattleGearScoreModelBase : Model<BattleGearScoreCC>() {
    protected lateinit var server: BattleGearScoreModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)


    /**
     * This cast runs during construction, so any subclass must implement
     * IBattleGearScoreModelBase, or creating it fails.
     */
    private val client: IBattleGearScoreModelBase = this as IBattleGearScoreModelBase
    private var modelId: Long = createInt64(1135202411, -1956043623)

    val _setGearScoreId: Long = createInt64(1064176503, 81422397)

    protected fun initCodecs() {
        server = BattleGearScoreModelServer(this)

        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BattleGearScoreCC::class, false)))
    }

    init {
        initCodecs()
    }

    override var id: Long = modelId

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when {
            // Any other method id is silently ignored. A match reads one int from the buffer and
            // passes it on as the score.
            methodId == _setGearScoreId -> {
                client.setGearScore(protocolBuffer.buffer.readInt())
            }
        }
    }
}
