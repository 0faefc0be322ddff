/*
 * Base class of the discrete-shot model. On construction it sets its model id, creates a server
 * object, and registers a ShotCC codec as the constructor codec for that id. Incoming method calls
 * are accepted and ignored.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shot

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class DiscreteShotModelBase : Model<ShotCC>() {
    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * The cast runs during construction, and this class does not implement IDiscreteShotModelBase
     * itself. Only a subclass that implements it can be constructed without a ClassCastException.
     */
    private val client: IDiscreteShotModelBase = this as IDiscreteShotModelBase
    protected lateinit var server: DiscreteShotModelServer
    private val modelId: Long
    override var id: Long = 0
    /**
     * modelId must be set before initCodecs runs, because registration uses it; id is then set to
     * the same value.
     */
    init {
        modelId = createInt64(968114218, -1703577718)
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = DiscreteShotModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ShotCC::class, false)))
    }

    /**
     * Ignores every method id and leaves the buffer unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
