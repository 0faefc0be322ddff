/*
 * Base class for the display-premium-status model, with no constructor data. Construction creates
 * a DisplayPremiumStatusModelServer bound to this model and sets id to the fixed model id. No
 * codec is registered, and invoke ignores every incoming method call. A subclass must implement
 * IDisplayPremiumStatusModelBase, or the cast in init fails.
 */
package projects.tanks.multiplatform.battlefield.models.user.premium

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class DisplayPremiumStatusModelBase : Model<Unit>() {

    private val client: IDisplayPremiumStatusModelBase

    val protocol: IProtocol
        by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry
        by ServiceDelegate(ModelRegistry::class)

    private var modelId: Long = createInt64(1601138461, -1906543250)

    protected lateinit var server: DisplayPremiumStatusModelServer

    override var id: Long = 0

    init {
        client = this as IDisplayPremiumStatusModelBase
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = DisplayPremiumStatusModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
