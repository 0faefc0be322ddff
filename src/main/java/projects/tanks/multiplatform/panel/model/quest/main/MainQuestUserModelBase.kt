/*
 * Client-side base for the quest model. It decodes incoming server calls that carry quest lists
 * and hands them to the abstract setQuests or updateQuests that a subclass implements.
 * Construction runs initCodecs first, then sets id to the model id.
 */
package projects.tanks.multiplatform.panel.model.quest.main

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo

abstract class MainQuestUserModelBase : Model<MainQuestUserModelCC>() {

  lateinit var _setQuests_questsCodec: ICodec
  lateinit var _updateQuests_questsCodec: ICodec

  /**
   * Both services are resolved through ServiceDelegate rather than passed in.
   */
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
  lateinit var server: MainQuestUserModelServer
  private val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
  override var id: Long = 0L
  /**
   * Serves as the key for the constructor codec registration and also becomes the model's id.
   */
  private var modelId: Long = 7105110962241677955L
  val _setQuestsId: Long = 4814703309695239999L
  val _updateQuestsId: Long = 7115041483344798028L

  /**
   * This works because modelId and the method ids are declared above this block. Kotlin runs
   * initializers in declaration order, so moving this block higher would register under 0.
   */
  init {
    initCodecs()
    id = modelId
  }

  fun initCodecs() {
    // Creates the sender for client-to-server calls, which subclasses reach through server.
    server = MainQuestUserModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(MainQuestUserModelCC::class, false)))
    _setQuests_questsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(MainQuestInfo::class, false), false))
    _updateQuests_questsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(MainQuestInfo::class, false), false))
  }

  /**
   * Only the two known method ids are handled. Any other id returns without reading from the
   * buffer. The decoded list is cast without a check.
   */
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    if (methodId ==  _setQuestsId) {
      val quests = _setQuests_questsCodec.decode(protocolBuffer) as List<MainQuestInfo>
      setQuests(quests)
    }
    else if (methodId ==  _updateQuestsId) {
      val quests = _updateQuests_questsCodec.decode(protocolBuffer) as List<MainQuestInfo>
      updateQuests(quests)
    }
  }

  abstract fun setQuests(quests: List<MainQuestInfo>)

  abstract fun updateQuests(quests: List<MainQuestInfo>)
}
