/*
 * Base model for partner 2144. On construction it creates its Partner2144ModelServer helper and
 * sets its id to a fixed constant. Any subclass must also implement IPartner2144ModelBase.
 */
package projects.tanks.multiplatform.partners.impl.china.partner2144

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class Partner2144ModelBase : Model<Unit>() {
    protected lateinit var server:Partner2144ModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * This cast runs during construction, so a subclass that does not implement
     * IPartner2144ModelBase throws ClassCastException here.
     */
    private val client:IPartner2144ModelBase = this as IPartner2144ModelBase
    private var modelId:Long = createInt64(1460794337, -1064876227)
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
        server = Partner2144ModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
