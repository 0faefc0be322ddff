/*
 * Registers a codec for BattlePassPackageCC under this model's fixed id as soon as an instance is
 * built, and creates a server helper bound to the instance. Construction order matters: modelId is
 * initialized above the init block, so initCodecs sees its value.
 */
package projects.tanks.multiplatform.panel.model.shop.battlepass

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

 open class BattlePassPackageModelBase : Model<BattlePassPackageCC>() {

    val protocol by ServiceDelegate<IProtocol>()

    val modelRegistry by ServiceDelegate<ModelRegistry>()
    protected lateinit var server: BattlePassPackageModelServer

    /**
     * The cast runs during construction, so any subclass must implement
     * IBattlePassPackageModelBase or creation fails with ClassCastException.
     */
    private val client: IBattlePassPackageModelBase = this as IBattlePassPackageModelBase

    private var modelId: Long = createInt64(1200454711, 1970534342)
    override var id: Long = 0
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = BattlePassPackageModelServer(this)

        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BattlePassPackageCC::class, false)))

    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

    }
}
