/*
 * Base class for the tank pause model, which carries no constructor data (Unit). Unlike the device
 * model, it registers no codec: construction only creates its TankPauseModelServer and sets id to
 * the fixed model id. The subclass must implement ITankPauseModelBase for the cast in init to
 * succeed.
 */
package projects.tanks.multiplatform.battlefield.models.user.pause

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class TankPauseModelBase : Model<Unit>() {

    private val client: ITankPauseModelBase

    val protocol: IProtocol
        by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry
        by ServiceDelegate(ModelRegistry::class)

    private var modelId: Long = createInt64(1396750689, -217255698)

    protected lateinit var server: TankPauseModelServer

    override var id: Long = 0

    init {
        client = this as ITankPauseModelBase
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = TankPauseModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
