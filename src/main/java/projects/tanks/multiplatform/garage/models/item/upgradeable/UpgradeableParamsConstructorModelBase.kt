/*
 * Base model for upgradeable item parameters. Construction creates the server helper, registers an
 * UpgradeParamsCC codec under this model's id with the model registry, and then publishes that id
 * through id.
 */
package projects.tanks.multiplatform.garage.models.item.upgradeable

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class UpgradeableParamsConstructorModelBase() : Model<UpgradeParamsCC>() {
    protected lateinit var server: UpgradeableParamsConstructorModelServer
    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()
    /**
     * This cast runs during construction and fails with ClassCastException unless the subclass
     * implements IUpgradeableParamsConstructorModelBase.
     */
    private val client: IUpgradeableParamsConstructorModelBase = this as IUpgradeableParamsConstructorModelBase
    override var id: Long = 0
    /**
     * This initializer must stay above init, because otherwise initCodecs would see 0 here and
     * register the codec under that id.
     */
    private var modelId: Long = createInt64(1104447849, 1721128071)


    init {
        initCodecs()
        id = modelId
    }

    /**
     * Called from init, so server is assigned before any subclass constructor code runs.
     */
    protected fun initCodecs() {
        server = UpgradeableParamsConstructorModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(UpgradeParamsCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
