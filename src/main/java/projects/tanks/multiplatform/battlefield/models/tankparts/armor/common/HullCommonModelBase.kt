/*
 * Hull common model whose objects carry HullCommonCC constructor data. When built, it creates its
 * server proxy and registers a HullCommonCC codec under its id with the model registry. It handles
 * no incoming methods.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.armor.common

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class HullCommonModelBase() : Model<HullCommonCC>() {
    protected lateinit var server: HullCommonModelServer

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    private val client: IHullCommonModelBase = this as IHullCommonModelBase

    private var modelId: Long = createInt64(2136429398, -1896774533)

    override var id: Long = modelId

    init {
        initCodecs()
    }

    protected fun initCodecs() {
        server = HullCommonModelServer(this)
        // modelId is already set here because its initializer comes before the init block. Each
        // new instance repeats this registration under the same id.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(HullCommonCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

    }
}
