/*
 * A client-side model with no constructor data. During construction it sets its id from a fixed
 * constant and creates its server helper. It ignores every incoming method call.
 */
package projects.tanks.multiplatform.panel.model.shop.specialkit.view

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class NewbieKitViewModelBase : Model<Unit>() {

    //Протокол
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    protected lateinit var server: NewbieKitViewModelServer

    /**
     * The cast runs while the object is built, so any subclass must implement
     * INewbieKitViewModelBase or construction fails with ClassCastException.
     */
    private val client = this as INewbieKitViewModelBase
    private var modelId: Long = createInt64(271451623, -874714053)
    override var id: Long = 0

    init {
        initCodecs()
        id = modelId
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    protected fun initCodecs() {
        server = NewbieKitViewModelServer(this)
    }
}
