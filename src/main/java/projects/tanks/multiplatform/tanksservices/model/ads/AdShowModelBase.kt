/*
 * Declares a model with no constructor data whose outgoing call goes through AdShowModelServer,
 * which initCodecs builds before id takes the fixed modelId.
 */
package projects.tanks.multiplatform.tanksservices.model.ads

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class AdShowModelBase: Model<Unit>() {

    protected lateinit var server: AdShowModelServer
    val protocol: IProtocol by ServiceDelegate()


    val modelRegistry: ModelRegistry by ServiceDelegate()

    private val client: IAdShowModelBase = (this as IAdShowModelBase)
    private var modelId: Long = createInt64(1228348229, -753341011)

    override var id: Long = 0
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

    }
    protected fun initCodecs() {
        server = AdShowModelServer(this)
    }
    
    /**
     * Runs after the property initializers, so modelId already holds its value when it is copied
     * into id.
     */
    init {
        initCodecs()
        id = modelId
    }
}
