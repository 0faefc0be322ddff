/*
 * Base model for the Ifeng partner. On construction it creates its IfengModelServer helper and
 * sets its id to a fixed constant. Any subclass must also implement IIfengModelBase.
 */
package projects.tanks.multiplatform.partners.impl.china.ifeng

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class IfengModelBase : Model<Unit>() {
    protected lateinit var server:IfengModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * This cast runs during construction, so a subclass that does not implement IIfengModelBase
     * throws ClassCastException here.
     */
    private val client:IIfengModelBase = this as IIfengModelBase
    private var modelId:Long = createInt64(1375064574, 1426429751)
    override var id: Long = 0
    /**
     * Runs after the initializers above, so modelId already holds the constant and id is
     * overwritten from 0.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = IfengModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
