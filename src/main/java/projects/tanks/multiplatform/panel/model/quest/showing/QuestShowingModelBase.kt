/*
 * Receives quest-window messages from the server and routes them to the client interface, and owns
 * the QuestShowingModelServer used to send requests back. The constructor fixes the model id and
 * the per-method ids, then builds codecs for the constructor data and for the two object
 * arguments. Later, invoke matches an incoming method id against those ids, reads the arguments
 * from the buffer and calls the matching IQuestShowingModelBase method.
 */
package projects.tanks.multiplatform.panel.model.quest.showing

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo

open class QuestShowingModelBase : Model<QuestShowingModelCC> {

    override var id: Long = 0
    lateinit var server: QuestShowingModelServer
        protected set

    /**
     * Method ids compared with methodId in invoke; each one selects a single client callback.
     */
    val _dailyQuestPrizeGivenId: Long

    val _showQuestsWindowId: Long

    val _skipDailyQuestId: Long

    val _weeklyQuestPrizeGivenId: Long

    // The concrete model subclass implements the client interface itself
    private val client: IQuestShowingModelBase

    private var modelId: Long

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private lateinit var _showQuestsWindow_infoCodec: ICodec

    private lateinit var _skipDailyQuest_newQuestCodec: ICodec

    constructor() : super() {
        // The cast throws ClassCastException unless the runtime object implements
        // IQuestShowingModelBase.
        this.client = this as IQuestShowingModelBase
        this.modelId = createInt64(1484817074, -571262768)
        this._dailyQuestPrizeGivenId = createInt64(1680693503, -484045255)
        this._showQuestsWindowId = createInt64(1696478719, 715650621)
        this._skipDailyQuestId = createInt64(11408723, -1027989869)
        this._weeklyQuestPrizeGivenId = createInt64(747764114, -107123097)
        // Must follow the modelId assignment, because initCodecs registers the constructor codec
        // under modelId.
        this.initCodecs()
        this.id = this.modelId
    }

    /**
     * Creates the server proxy and fetches the codecs once, so every decode in invoke reuses them.
     */
    protected fun initCodecs() {
        this.server = QuestShowingModelServer(this)
        this.modelRegistry.registerModelConstructorCodec(this.modelId, this.protocol.getCodec(TypeCodecInfo(QuestShowingModelCC::class, false)))
        this._showQuestsWindow_infoCodec = this.protocol.getCodec(TypeCodecInfo(QuestsInfo::class, false))
        this._skipDailyQuest_newQuestCodec = this.protocol.getCodec(TypeCodecInfo(DailyQuestInfo::class, false))
    }

    // Dispatches an incoming server call to the client by its method id
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // An id that matches none of the four branches is ignored without error.
        if (methodId == this._dailyQuestPrizeGivenId) {
            this.client.dailyQuestPrizeGiven(protocolBuffer.buffer.readInt64())
        } else if (methodId == this._showQuestsWindowId) {
            this.client.showQuestsWindow(this._showQuestsWindow_infoCodec.decode(protocolBuffer) as QuestsInfo)
        } else if (methodId == this._skipDailyQuestId) {
            // Kotlin evaluates arguments left to right, so the skipped quest id is read from the
            // buffer before newQuest is decoded.
            this.client.skipDailyQuest(protocolBuffer.buffer.readInt64(), this._skipDailyQuest_newQuestCodec.decode(protocolBuffer) as DailyQuestInfo)
        } else if (methodId == this._weeklyQuestPrizeGivenId) {
            this.client.weeklyQuestPrizeGiven(protocolBuffer.buffer.readInt64())
        }
    }
}
