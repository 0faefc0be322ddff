/*
 * Declares the once-a-day action model whose constructor data is OnceADayActionCC; initCodecs
 * builds the server helper and registers a non-optional codec for that type under modelId, after
 * which the init block sets id.
 */
package projects.tanks.multiplatform.tanksservices.model.clientrestarttime

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class OnceADayActionModelBase: Model<OnceADayActionCC>() {

    protected lateinit var server: OnceADayActionModelServer
    val protocol: IProtocol by ServiceDelegate()


    val modelRegistry: ModelRegistry by ServiceDelegate()

    private val client: IOnceADayActionModelBase = (this as IOnceADayActionModelBase)
    private var modelId: Long = createInt64(121239387, -1441001284)

    override var id: Long = 0
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

    }
    protected fun initCodecs() {
        server = OnceADayActionModelServer(this)
        // The codec is keyed by modelId, so modelId must hold its value before initCodecs runs,
        // which the property initializers above ensure.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(codecInfo=TypeCodecInfo(type=OnceADayActionCC::class, optional = false)))
    }
    
    init {
        initCodecs()
        id = modelId
    }
}
