/*
 * Client-side base for the time zone offset model. Construction creates the server proxy and then
 * sets id from the fixed model id. invoke has no branches, so every incoming method id is ignored.
 */
package projects.tanks.multiplatform.entrance.model.users.timezoneoffset

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class TimeZoneOffsetModelBase : Model<Unit>() {
    override var id = 0L
    private val client: ITimeZoneOffsetModelBase
    protected lateinit var server: TimeZoneOffsetModelServer
    private var modelId: Long = 8397241766828253364
    val protocol: IProtocol by ServiceDelegate(
        IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(
        ModelRegistry::class)

    protected fun initCodecs(){
        server = TimeZoneOffsetModelServer(this)
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer){
        when (methodId) {
        }
    }

    init {
        // The cast succeeds only if the concrete subclass implements ITimeZoneOffsetModelBase;
        // otherwise construction throws ClassCastException.
        client = (this as ITimeZoneOffsetModelBase)
        initCodecs()
        this.id = this.modelId
    }
}
