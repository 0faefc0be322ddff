/*
 * Gives the notification bonus model a fixed 64-bit id. While it is being constructed, it creates
 * its server proxy and registers a codec for NotificationBonusCC under that id, so the registry
 * can decode the model's constructor data. Calls routed through invoke are ignored.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonus.notification

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BonusNotificationModelBase : Model<NotificationBonusCC>() {
    protected lateinit var server: BonusNotificationModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private val client = this as IBonusNotificationModelBase

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    private var modelId: Long = 0

    init {
        modelId = createInt64(769592937, -1424822430)
        initCodecs()
    }

    /**
     * Declared after the init block, so it reads the id computed there; placed above it, it would
     * read 0.
     */
    override var id: Long = modelId

    protected fun initCodecs() {
        server = BonusNotificationModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(NotificationBonusCC::class, false)))
    }
}
