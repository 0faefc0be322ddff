/*
 * Client-side model that takes incoming server calls by method id and passes them to the subclass
 * through the notifier interface. Construction creates the server-call helper and registers the
 * codec for the purchased-flag constructor data under this model's fixed id. It then copies that
 * id into the overridden id field. Only the purchase call is recognised, and any other method id
 * is ignored.
 */
package projects.tanks.multiplatform.panel.model.eventpass.purchasenotifier

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class EventPassPurchaseNotifierModelBase : Model<EventPassPurchaseNotifierCC>() {

    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()
    /**
     * Subclasses must implement the notifier interface, or this cast throws while the object is
     * being built.
     */
    private val client: IEventPassPurchaseNotifierModelBase = this as IEventPassPurchaseNotifierModelBase

    private var modelId: Long = createInt64(1376502994, -260913594)
    override var id: Long = 0L

    protected lateinit var server: EventPassPurchaseNotifierModelServer

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            // This call carries no arguments, so the buffer is never read.
            _eventPassPurchasedId -> {
                client.eventPassPurchased()
            }
            else -> {
            }
        }
    }

    val _eventPassPurchasedId: Long = createInt64(560392351, 1561628217)

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = EventPassPurchaseNotifierModelServer(this)
        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(EventPassPurchaseNotifierCC::class, false))
        )
    }
}
