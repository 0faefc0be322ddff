/*
 * Client-side base for the resistance-module model. It is typed Model<Unit>, so it carries no
 * constructor data, and initCodecs creates only the server-call object without registering any
 * codec. Incoming methods are ignored.
 */
package projects.tanks.multiplatform.garage.models.item.resistance

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ResistanceModuleModelBase() : Model<Unit>() {

    protected lateinit var server:ResistanceModuleModelServer
    val protocol: IProtocol  by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry  by ServiceDelegate(ModelRegistry::class, null)
    private val client: IResistanceModuleModelBase
    private var modelId: Long = createInt64(422480254, 471726203)
    override var id: Long = 0
    init {
        // Throws ClassCastException unless the subclass implements IResistanceModuleModelBase.
        client = this as IResistanceModuleModelBase
        initCodecs()
        id = modelId
     }

    protected fun initCodecs() {
        server = ResistanceModuleModelServer(this)
    }

    /**
     * The empty body drops every incoming method id.
     */
    override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
    }
}
