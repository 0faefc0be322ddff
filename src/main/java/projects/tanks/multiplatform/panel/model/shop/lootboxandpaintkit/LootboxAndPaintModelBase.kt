/*
 * Client-side model base for the lootbox and paint kit, with LootboxAndPaintCC as its construction
 * data. Construction creates its server wrapper, registers a LootboxAndPaintCC codec under the
 * model id with the model registry, and then sets id to that model id. invoke receives incoming
 * method calls but its body dispatches none.
 */
package projects.tanks.multiplatform.panel.model.shop.lootboxandpaintkit

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public open class LootboxAndPaintModelBase : Model<LootboxAndPaintCC> {

    constructor(): super() {
        // Runs after every property initializer, so modelId, protocol and modelRegistry are ready
        // here. id starts at 0L and is overwritten below.
        this.initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        this.server = LootboxAndPaintModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(LootboxAndPaintCC::class, false)))
    }

    public override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    protected lateinit var server: LootboxAndPaintModelServer

    public val protocol: IProtocol by ServiceDelegate()

    public val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * This initializer runs during construction. The cast succeeds only when a subclass implements
     * ILootboxAndPaintModelBase; otherwise it throws ClassCastException.
     */
    private val client: ILootboxAndPaintModelBase = this as ILootboxAndPaintModelBase

    private var modelId: Long = createInt64(1165216544, -1144784906)

    public override var id: Long = 0L
}
