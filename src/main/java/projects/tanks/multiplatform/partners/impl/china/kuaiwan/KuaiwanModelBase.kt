/*
 * Base model for the Kuaiwan partner. On construction it creates its KuaiwanModelServer helper and
 * sets its id to a fixed constant. Any subclass must also implement IKuaiwanModelBase.
 */
package projects.tanks.multiplatform.partners.impl.china.kuaiwan

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class KuaiwanModelBase : Model<Unit>() {
    protected lateinit var server:KuaiwanModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * This cast runs during construction, so a subclass that does not implement IKuaiwanModelBase
     * throws ClassCastException here.
     */
    private val client:IKuaiwanModelBase = this as IKuaiwanModelBase
    private var modelId:Long = createInt64(1470822165, 2019480089)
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
        server = KuaiwanModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
