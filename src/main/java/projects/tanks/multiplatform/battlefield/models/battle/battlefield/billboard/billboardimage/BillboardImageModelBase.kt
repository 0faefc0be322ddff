/*
 * Sets up the billboard image model: construction creates its server helper and registers the
 * constructor codec for BillboardImageCC under the model's fixed id. Incoming method calls are
 * accepted but nothing is done with them.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.billboardimage

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public open class BillboardImageModelBase : Model<BillboardImageCC>() {

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    protected lateinit var server: BillboardImageModelServer

    /**
     * The cast runs during construction, so a subclass that does not implement
     * IBillboardImageModelBase fails with ClassCastException when it is created.
     */
    private val client: IBillboardImageModelBase = this as IBillboardImageModelBase

    private var modelId: Long = createInt64(1692209065, -740073254)

    override var id: Long = modelId

    /**
     * Ignores every method id, because this model decodes no incoming calls.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    protected fun initCodecs() {
        server = BillboardImageModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(type = BillboardImageCC::class, optional = false)))
    }

    /**
     * Sits after all property initializers, so modelId is already set when initCodecs registers
     * the codec.
     */
    init {
        initCodecs()
    }

}
