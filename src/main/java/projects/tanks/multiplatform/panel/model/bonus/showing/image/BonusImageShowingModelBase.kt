/*
 * Base for the client model that shows a bonus image configured by BonusImageCC. Construction
 * creates the server proxy, registers the BonusImageCC codec under the model id, and assigns id.
 * invoke has no branches, so any incoming method call is dropped.
 */
package projects.tanks.multiplatform.panel.model.bonus.showing.image

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

/**
 * Subclasses must implement IBonusImageShowingModelBase, because the client property casts this
 * during construction and fails otherwise.
 */
open class BonusImageShowingModelBase : Model<BonusImageCC>() {
    protected lateinit var server : BonusImageShowingModelServer;
    override var id: Long = 0
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * Model client-side proxy
     */
    private val client: IBonusImageShowingModelBase =  this as IBonusImageShowingModelBase

    /**
     * Model id
     */
    private var modelId: Long = createInt64(641472381, -160466740)

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    /**
     * Codecs init
     */
    protected fun initCodecs() {
        server = BonusImageShowingModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BonusImageCC::class, false)))
    }

    /**
     * This block runs after modelId and the service delegates are initialized, and initCodecs
     * depends on both.
     */
    init {
        initCodecs()
        id = modelId
    }
}
