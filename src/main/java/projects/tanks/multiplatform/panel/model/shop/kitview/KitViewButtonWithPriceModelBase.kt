/*
 * Client-side base model for the kit view price button, with no constructor data. Construction
 * builds its server stub, then swaps the default zero id for a fixed 64-bit id. invoke ignores
 * every method.
 */
package projects.tanks.multiplatform.panel.model.shop.kitview

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class KitViewButtonWithPriceModelBase : Model<Unit>() {
    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()
    protected lateinit var server: KitViewButtonWithPriceModelServer

    private val client: IKitViewButtonWithPriceModelBase = this as IKitViewButtonWithPriceModelBase
    private var modelId: Long = createInt64(56912630, -752681015)

    override var id: Long = 0L

    /**
     * Runs after the property initializers above, so modelId already holds its value when it is
     * copied into id.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = KitViewButtonWithPriceModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
