/*
 * Receives server-to-client calls for the quest notifier model and routes them to the subclass's
 * handlers. Construction fixes the model id and four method ids. It then registers a
 * QuestNotifierCC codec under the model id and creates the QuestNotifierModelServer used for
 * outgoing calls. A subclass that does not implement IQuestNotifierModelBase fails the client cast
 * with ClassCastException at construction.
 */
package projects.tanks.multiplatform.panel.model.quest.notifier

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class QuestNotifierModelBase : Model<QuestNotifierCC>() {
  
  /**
   * Assigned in initCodecs during construction, so it is ready once the constructor returns.
   */
  lateinit var server: QuestNotifierModelServer
      protected set
  
  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  
  // Subclasses implement the client interface that receives server calls
  private val client = this as IQuestNotifierModelBase
  private var modelId: Long
  val _completedDailyQuestId: Long
  val _completedWeeklyQuestsId: Long
  val _newInDailyQuestsId: Long
  val _newInWeeklyQuestsId: Long
  override var id: Long = 0
  /**
   * Runs after the property initializers above. modelId must be set before initCodecs, which
   * registers the codec under it, and id copies modelId last.
   */
  init {        
      modelId = createInt64(2083723058, -1617932508)
      _completedDailyQuestId = createInt64(1649960148, -282513245)
      _completedWeeklyQuestsId = createInt64(881910911, 183376780)
      _newInDailyQuestsId = createInt64(68721805, 897135658)
      _newInWeeklyQuestsId = createInt64(2017235952, 945739610)
    
      initCodecs()  
      id = modelId
  }
  
  protected fun initCodecs() {
      server = QuestNotifierModelServer(this)
      
      modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(QuestNotifierCC::class, false)))
    }
  
  /**
   * The handlers take no arguments, so nothing is read from protocolBuffer. An id that matches
   * none of the four falls through the when and does nothing.
   */
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when (methodId) {
      _completedDailyQuestId -> client.completedDailyQuest()
      _completedWeeklyQuestsId -> client.completedWeeklyQuests()
      _newInDailyQuestsId -> client.newInDailyQuests()
      _newInWeeklyQuestsId -> client.newInWeeklyQuests()
    }
  }

}
