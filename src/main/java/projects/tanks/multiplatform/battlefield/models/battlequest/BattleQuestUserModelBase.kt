/*
 * Receives battle quest calls and passes them to the subclass hooks. During construction it
 * fetches a codec for lists of quest info objects and creates the server sender. invoke then
 * matches each incoming method id, decodes the arguments from the buffer and calls loadQuests or
 * updateProgress.
 */
package projects.tanks.multiplatform.battlefield.models.battlequest

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo

abstract class BattleQuestUserModelBase : Model<Unit>() {
  
  override var id: Long = 0

  private var modelId: Long = 2211051385440176386L
  
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  
  private val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  
  val _loadQuestsId = 7562452274686292842L
  private lateinit var _loadQuests_questsCodec: ICodec
  
  val _updateProgressId = 2133760182243014743L
  
  /**
   * This runs while the object is built, so the protocol service must already resolve.
   */
  init {
    initCodecs()
    id = modelId
  }
  
  fun initCodecs() {
    server = BattleQuestUserModelServer(this)
    _loadQuests_questsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(BattleQuestInfo::class, false), false))
  }
  
  abstract fun loadQuests(quests: List<BattleQuestInfo>)
  
  abstract fun updateProgress(id: Long, newProgress: Int)
  
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    // Method ids that match neither case are ignored without error.
    when (methodId) {
      _loadQuestsId -> {
        val questsValue = _loadQuests_questsCodec.decode(protocolBuffer) as List<BattleQuestInfo>
        loadQuests(questsValue)
      }
      _updateProgressId -> {
        // Kotlin evaluates arguments left to right, so the quest id is read as a long before the
        // new progress is read as an int. The sender must write them in that order.
        updateProgress(protocolBuffer.buffer.readLong(), protocolBuffer.buffer.readInt())
      }
    }
  }
  
  /**
   * This is assigned in initCodecs during construction.
   */
  lateinit var server: BattleQuestUserModelServer
}
