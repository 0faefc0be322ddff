/*
 * Sets up the time zone offset model on construction. It creates the TimeZoneOffsetModelServer
 * that sends setZoneOffset and sets id to a fixed model id. The constructor data type is Unit, so
 * initCodecs registers no constructor codec.
 */
package projects.tanks.multiplatform.entrance.model.entrance.timezone

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

public open class TimeZoneOffsetModelBase() : Model<Unit>() {
    protected lateinit var server: TimeZoneOffsetModelServer

    public override var id: Long = 0
    public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The empty body means incoming method calls for this model are ignored.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer): Unit {
	}

    // Only valid when a subclass implements the client interface
    private val client: ITimeZoneOffsetModelBase = this as ITimeZoneOffsetModelBase

    /**
     * Must stay declared above the init block, because initializers run top to bottom and init
     * copies this into id.
     */
    private var modelId: Long = createInt64(615172736, 1458878101)

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs(): Unit {
        server = TimeZoneOffsetModelServer(this)
    }
}
