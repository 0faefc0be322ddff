/*
 * A base model whose construction creates its server object, registers a constructor codec for
 * EmissionColorCC under modelId, then copies modelId into id; invoke ignores every incoming
 * method.
 */
package projects.tanks.multiplatform.battlefield.models.emissioncolor

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class EmissionColorModelBase : Model<EmissionColorCC>() {
  lateinit var server: EmissionColorModelServer

  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  private val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  var modelId: Long = 11228392912320539L

  override var id: Long = 0
  /**
   * Initializers and init blocks run in declaration order, so modelId is already set here; moving
   * it below this block would register the codec under 0.
   */
  init {
    initCodecs()
    id = modelId
  }

  fun initCodecs() {
    server = EmissionColorModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(EmissionColorCC::class, false)))
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
}
