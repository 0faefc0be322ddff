/*
 * A base model that, during construction, creates its FormatBattleOptionsModelServer, registers a
 * constructor codec for FormatBattleOptionsCC under modelId, and then sets id; invoke does nothing
 * for any method id.
 */
package projects.tanks.multiplatform.tanksservices.model.formatbattle

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class FormatBattleOptionsModelBase : Model<FormatBattleOptionsCC>() {
  lateinit var server: FormatBattleOptionsModelServer

  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  private val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  var modelId: Long = 8010339502057581915L

  override var id: Long = 0
  /**
   * This block relies on modelId and both service delegates being declared above it, since
   * initializers run in textual order.
   */
  init {
    initCodecs()
    // id holds 0 until this line, so it matches modelId only if initCodecs returns without
    // throwing.
    id = modelId
  }

  fun initCodecs() {
    server = FormatBattleOptionsModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(FormatBattleOptionsCC::class, false)))
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
}
