/*
 * Client model for mobile quests, carrying MobileQuestCC as its constructor data. During
 * construction it creates its MobileQuestModelServer, registers a MobileQuestCC codec under its
 * model id and copies that id into id. It handles no incoming method calls.
 */
package projects.tanks.multiplatform.panel.model.mobilequest.quest

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class MobileQuestModelBase : Model<MobileQuestCC>() {
    protected lateinit var server: MobileQuestModelServer

    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * The cast runs during construction, so a subclass that does not implement
     * IMobileQuestModelBase fails here with ClassCastException.
     */
    private val client: IMobileQuestModelBase = this as IMobileQuestModelBase

    private var modelId = createInt64(2137205145, 748417604)

    override var id: Long = 0
    /**
     * Property initializers and this block run in declaration order, so modelId is already set
     * when initCodecs uses it.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = MobileQuestModelServer(this)
        // The codec is looked up for non-nullable MobileQuestCC, judging by the false flag.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(MobileQuestCC::class, false)))
    }

    /**
     * Every method id is ignored and the buffer is left unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {}
}
