/*
 * Client-side base model for the kit package view, carrying no constructor data. Construction
 * builds its server stub, then replaces the default zero id with a fixed 64-bit id. invoke ignores
 * every incoming method.
 */
package projects.tanks.multiplatform.panel.model.shop.kitpackage.view

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class KitPackageViewModelBase : Model<Unit>() {
    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()
    protected lateinit var server: KitPackageViewModelServer

    /**
     * Throws ClassCastException at construction unless the concrete subclass implements
     * IKitPackageViewModelBase.
     */
    private val client: IKitPackageViewModelBase = this as IKitPackageViewModelBase
    private var modelId: Long = createInt64(1296670147, 427202674)

    override var id: Long = 0L

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = KitPackageViewModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
