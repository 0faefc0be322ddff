/*
 * Client model that registers its constructor-data codec under a fixed id and passes each
 * recognised server call to the subclass's client interface.
 */
package projects.tanks.multiplatform.tanksservices.model.proabonementnotifier

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ProBattleNotifierModelBase() : Model<ProAbonementNotifierCC>() {
  val protocol: IProtocol by ServiceDelegate()
  val modelRegistry: ModelRegistry by ServiceDelegate()
  protected lateinit var server: ProBattleNotifierModelServer
  /**
   * The cast succeeds only if a subclass implements IProBattleNotifierModelBase; otherwise
   * construction throws ClassCastException.
   */
  private val client = this as IProBattleNotifierModelBase
  private var modelId: Long = createInt64(1634466802, -928935342)
  val _setRemainingAbonementTimeSecId = createInt64(1929134425, 15611068)
  override var id: Long = 0
  /**
   * Runs after the property initializers above, so modelId is already set when initCodecs
   * registers it.
   */
  init {
    initCodecs()
    id = modelId
  }
  protected fun initCodecs() {
    server = ProBattleNotifierModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ProAbonementNotifierCC::class, false)))
  }
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when (methodId) {
      // Reads one Int from the buffer as the argument; any other method id is ignored.
      _setRemainingAbonementTimeSecId -> client.setRemainingAbonementTimeSec(protocolBuffer.buffer.readInt())
    }
  }
}
