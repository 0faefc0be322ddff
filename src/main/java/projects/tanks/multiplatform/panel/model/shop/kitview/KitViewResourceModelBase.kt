/*
 * Client-side base model for the kit view resources, typed by KitViewResourceCC. Construction
 * creates the server stub and registers a constructor codec under a fixed 64-bit id, which then
 * replaces the default zero id. invoke ignores every method.
 */
package projects.tanks.multiplatform.panel.model.shop.kitview

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class KitViewResourceModelBase : Model<KitViewResourceCC>() {
    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()
    protected lateinit var server: KitViewResourceModelServer

    private val client: IKitViewResourceModelBase = this as IKitViewResourceModelBase
    private var modelId: Long = createInt64(928038786, -2000755286)

    override var id: Long = 0L

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = KitViewResourceModelServer(this)
        // Maps modelId to the KitViewResourceCC codec, so constructor data for this model decodes
        // into that class.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(KitViewResourceCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
