/*
 * Client model for the donator profile, which wires itself into the model system while it is
 * constructed. The init block calls initCodecs, which builds a DonationProfileModelServer around
 * this model and registers a DonationProfileCC codec as the constructor codec under modelId. It
 * then publishes modelId as id. invoke takes no action for any method id.
 */
package projects.tanks.multiplatform.panel.model.donationalert.user.donation

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

/**
 * Базовая клиентская модель для донатера
 */
open class DonationProfileModelBase : Model<DonationProfileCC>() {
    protected lateinit var server: DonationProfileModelServer

    val protocol by ServiceDelegate<IProtocol>()
    val modelRegistry by ServiceDelegate<ModelRegistry>()

    /**
     * The cast runs at construction and throws ClassCastException unless the subclass implements
     * IDonationProfileModelBase.
     */
    private val client: IDonationProfileModelBase = this as IDonationProfileModelBase;

    private var modelId = createInt64(1259588891, 1134912464)

    override var id: Long = 0L

    init {
        initCodecs()
        this.id = modelId
    }

    protected fun initCodecs() {
        server = DonationProfileModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(DonationProfileCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
