/*
 * Registers the constructor codec for RulesUpdateShowingCC under this model's fixed id and creates
 * the sender for server calls, all during construction. The init block sets modelId before
 * initCodecs reads it, then copies it to id. Incoming method calls are ignored.
 */
package projects.tanks.multiplatform.panel.model.rulesupdate.showing

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class RulesUpdateShowingModelBase : Model<RulesUpdateShowingCC>() {

  /**
   * Construction fails with ClassCastException unless the subclass implements
   * IRulesUpdateShowingModelBase.
   */
  private val client: IRulesUpdateShowingModelBase = this as IRulesUpdateShowingModelBase

  protected lateinit var server: RulesUpdateShowingModelServer

  private var modelId: Long = 0

  override var id: Long = 0

  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  init {
    modelId = createInt64(339112017, 194970316)
    initCodecs()
    id = modelId
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {}

  protected fun initCodecs() {
    server = RulesUpdateShowingModelServer(this)
    // Runs from the init block, so the ModelRegistry and IProtocol services must already resolve
    // when the model is built.
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(RulesUpdateShowingCC::class, false)))
  }

}
