/*
 * Builds the client model for crystal packages. On construction it creates the server-side
 * companion bound to this instance. It then registers the codec for CrystalPackageCC constructor
 * data under the fixed model id. The protocol and the model registry come from service delegates,
 * so both services must be available before an instance is created.
 */
package projects.tanks.multiplatform.panel.model.shop.crystalpackage

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class CrystalPackageModelBase : Model<CrystalPackageCC>() {

    protected lateinit var server: CrystalPackageModelServer
    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()
    /**
     * This cast runs during construction, so a subclass that does not implement
     * ICrystalPackageModelBase fails with ClassCastException as soon as it is created.
     */
    private val client = this as ICrystalPackageModelBase

    /**
     * Keep this above the init block: initializers run top to bottom, so below it the codec would
     * be registered under 0.
     */
    private var modelId: Long = createInt64(649454538, 1565941774)

    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = CrystalPackageModelServer(this)
        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(CrystalPackageCC::class, false))
        )
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

    }
}
