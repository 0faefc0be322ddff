/*
 * Sets up the telegram entrance model on construction. It creates the TelegramEntranceModelServer
 * through which login calls go out. It registers the codec for the TelegramEntranceModelCC
 * constructor data under a fixed model id, and that id also becomes the model's id.
 */
package projects.tanks.multiplatform.entrance.model.entrance.telegram

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public open class TelegramEntranceModelBase() : Model<TelegramEntranceModelCC>() {
    protected lateinit var server: TelegramEntranceModelServer

    public override var id: Long = 0
    public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The empty body means any incoming method call for this model is dropped without effect.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer): Unit {
	}

    // Only valid when a subclass implements the client interface
    private val client: ITelegramEntranceModelBase = this as ITelegramEntranceModelBase

    /**
     * Kotlin runs property initializers in textual order, so this must stay above the init block,
     * whose initCodecs call reads it.
     */
    private var modelId: Long = createInt64(1128540715, 1798214066)

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs(): Unit {
        server = TelegramEntranceModelServer(this)
        // Lets the registry decode the botName constructor data for objects of this model id.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(TelegramEntranceModelCC::class, false)))
    }
}
