/*
 * Decodes server calls for the gold bonus model and passes them to the subclass. Construction
 * creates the server helper, registers the BattleGoldBonusCC constructor codec under the model id
 * and prepares the IGameObject codec. After that, invoke matches the method id and hands the
 * decoded user to goldTaken.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonus.battlebonuses.crystal

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BattleGoldBonusesModelBase() : Model<BattleGoldBonusCC>() {
  private lateinit var _goldTaken_userCodec : ICodec
  protected lateinit var server : BattleGoldBonusesModelServer

  val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  /**
   * This cast runs during construction, so a subclass that does not implement
   * IBattleGoldBonusesModelBase fails with ClassCastException.
   */
  private val client : IBattleGoldBonusesModelBase = this as IBattleGoldBonusesModelBase

  private var modelId = createInt64(118876660, -1267889929)
  /**
   * Joins two 32-bit halves into one Long: the first is shifted into the high word and the second
   * is ORed into the low word.
   */
  val _goldTakenId = 2126351838L shl 32 or (2180689449L)

  override var id : Long = 0
  init {
    initCodecs()
    id = modelId
  }


  protected fun initCodecs() {
    server = BattleGoldBonusesModelServer(this)

    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BattleGoldBonusCC::class, false)))

    _goldTaken_userCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
  }


  /**
   * Any other method id is ignored without reading the buffer.
   */
  override fun invoke(methodId : Long, protocolBuffer : ProtocolBuffer) {
    if (methodId == _goldTakenId) {
      val user = _goldTaken_userCodec.decode(protocolBuffer) as IGameObject
      client.goldTaken(user)
      return
    }
  }
}
