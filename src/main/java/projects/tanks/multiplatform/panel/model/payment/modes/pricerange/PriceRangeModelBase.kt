/*
 * Client-side price-range model base: construction creates its server stub and registers a
 * PriceRangeCC codec under the model id, so this model's construction data can be decoded.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.pricerange

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PriceRangeModelBase : Model<PriceRangeCC>() {

    protected lateinit var server: PriceRangeModelServer

    // Delegates must be initialized before initCodecs() runs in the init block
    val protocol : IProtocol by ServiceDelegate()
    val modelRegistry : ModelRegistry by ServiceDelegate()

    /**
     * The cast runs at construction, so a subclass must implement IPriceRangeModelBase or creating
     * it fails.
     */
    private val client = this as IPriceRangeModelBase
    /**
     * Declared above the init block so it is already set when initCodecs registers the codec;
     * declared below, it would still be zero there.
     */
    private var modelId = createInt64(1510900807,1636785662)

    override var id: Long = 0
    init {
        this.initCodecs()
        this.id = modelId
    }

    protected fun initCodecs() {
        this.server = PriceRangeModelServer(this)

        this.modelRegistry.registerModelConstructorCodec(modelId,
                this.protocol.getCodec(TypeCodecInfo(PriceRangeCC::class, false)))

    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // No method ids are matched, so every incoming call is ignored.
        when (methodId) {
        }
    }
}
