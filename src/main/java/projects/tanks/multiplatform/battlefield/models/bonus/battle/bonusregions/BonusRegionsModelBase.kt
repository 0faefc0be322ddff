/*
 * Ties the bonus-regions model to its BonusRegionsCC constructor data. Construction creates the
 * server helper and registers a BonusRegionsCC codec under modelId, and incoming method calls are
 * ignored.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BonusRegionsModelBase: Model<BonusRegionsCC>() {
    protected lateinit var server: BonusRegionsModelServer

    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * The cast runs at construction, so an instance whose class does not implement
     * IBonusRegionsModelBase throws ClassCastException.
     */
    private val client: IBonusRegionsModelBase = this as IBonusRegionsModelBase

    private var modelId: Long = createInt64(1214265883, 963276324)
 
    override var id: Long = modelId

    /**
     * This block sits after modelId so that initCodecs reads the assigned id, because Kotlin runs
     * property initializers and init blocks in source order.
     */
    init {
        initCodecs()
    }

	protected fun initCodecs() {
        server = BonusRegionsModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BonusRegionsCC::class, false)))
    }

    // This model has no client methods to dispatch.
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
