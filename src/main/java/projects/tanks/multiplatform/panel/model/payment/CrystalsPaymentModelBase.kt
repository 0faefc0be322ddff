/*
 * Base for the crystals payment model: construction builds its server and registers the
 * CrystalsPaymentCC codec under the model id, so the registry can decode this model's constructor
 * data as that type.
 */
package projects.tanks.multiplatform.panel.model.payment

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class CrystalsPaymentModelBase : Model<CrystalsPaymentCC>() {
    protected lateinit var server: CrystalsPaymentModelServer

    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * Construction throws ClassCastException unless the concrete subclass implements
     * ICrystalsPaymentModelBase.
     */
    private val client: ICrystalsPaymentModelBase = this as ICrystalsPaymentModelBase

    private var modelId: Long = createInt64(1836258467, -1815527913)

    /**
     * Runs after modelId and the service delegates are declared, so both services must be
     * resolvable while the model is being constructed.
     */
    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = CrystalsPaymentModelServer(this)

        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(CrystalsPaymentCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
