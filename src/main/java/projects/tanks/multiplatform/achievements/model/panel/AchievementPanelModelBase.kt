/*
 * Receives server calls for the achievement panel and turns them into calls on the concrete
 * subclass, which must implement IAchievementPanelModelBase. During construction this is cast to
 * that interface, then the init block looks up codecs through the protocol service, registers the
 * AchievementCC constructor codec under modelId and sets id. Afterwards invoke matches the
 * incoming method id, decodes the arguments from the buffer in order and hands them to the
 * subclass.
 */
package projects.tanks.multiplatform.achievements.model.panel

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.achievements.model.Achievement

open class AchievementPanelModelBase : Model<AchievementCC>() {
    /**
     * Runs before the init block; a subclass that does not implement the interface makes
     * construction fail with ClassCastException.
     */
    private val client: IAchievementPanelModelBase = this as IAchievementPanelModelBase
    protected lateinit var server: AchievementPanelModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    private var modelId: Long = createInt64(1524513374, 287342893)
    val _activateAchievementId: Long = createInt64(623988280, -1549577978)
    val _completeAchievementId: Long = createInt64(392903733, 700779252)

    override var id: Long = 0L

    /**
     * Runs after the property initializers above, so modelId is already set when initCodecs
     * registers with it.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = AchievementPanelModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(AchievementCC::class, false)))
        _activateAchievement_achievementCodec = protocol.getCodec(EnumCodecInfo(Achievement::class, false))
        _completeAchievement_achievementCodec = protocol.getCodec(EnumCodecInfo(Achievement::class, false))
        _completeAchievement_messageCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    /**
     * Ids not listed are ignored. Arguments are read in sequence from one buffer, so enum, then
     * string, then the raw int prize must stay in this order.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _activateAchievementId -> {
                this.client.activateAchievement(_activateAchievement_achievementCodec.decode(protocolBuffer) as Achievement)
            }

            _completeAchievementId -> {
                this.client.completeAchievement(_completeAchievement_achievementCodec.decode(protocolBuffer) as Achievement, _completeAchievement_messageCodec.decode(protocolBuffer) as String, protocolBuffer.buffer.readInt())
            }

        }
    }

    private lateinit var _activateAchievement_achievementCodec: ICodec

    private lateinit var _completeAchievement_achievementCodec: ICodec

    private lateinit var _completeAchievement_messageCodec: ICodec
}
