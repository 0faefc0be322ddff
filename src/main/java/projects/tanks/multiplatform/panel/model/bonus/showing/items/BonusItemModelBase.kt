/*
 * Builds a client model over BonusItemCC data. Construction creates the server helper, registers a
 * BonusItemCC codec in the model registry under a fixed model id, and then sets id to that same
 * value. Server method calls reach invoke and are dropped.
 */
package projects.tanks.multiplatform.panel.model.bonus.showing.items

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BonusItemModelBase: Model<BonusItemCC>() {
    protected lateinit var server: BonusItemModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    
    /**
     * This cast runs during construction, so a subclass that does not implement
     * IBonusItemModelBase fails with ClassCastException.
     */
    private val client: IBonusItemModelBase = this as IBonusItemModelBase
    
    private var modelId: Long = createInt64(202988853, -1669191998)

    override var id: Long = 0
    /**
     * This block must follow modelId's declaration, because Kotlin runs initializers in order. An
     * earlier init block would register the codec under 0.
     */
    init {
        // Codecs initialization
        initCodecs()

        id = modelId
    }

    /**
     * Инициализация кодеков для сериализации/десериализации данных
     */
    protected fun initCodecs() {
        server = BonusItemModelServer(this)

        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BonusItemCC::class, false)))
    }

    /**
     * Метод вызывается сервером для исполнения метода на объекте
     */
    public override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Модель не объявляет клиентских методов
    }
}
