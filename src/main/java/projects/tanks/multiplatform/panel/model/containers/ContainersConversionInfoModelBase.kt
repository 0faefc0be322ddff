/*
 * Registers, under modelId, the codec that decodes ContainersConversionInfoCC as this model's
 * constructor data. It also creates the server object, whose deleteRewards request is the only
 * message this model sends. No server-to-client method is handled, so every call reaching invoke
 * is dropped.
 */
package projects.tanks.multiplatform.panel.model.containers

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class ContainersConversionInfoModelBase : Model<ContainersConversionInfoCC>() {
  lateinit var server: ContainersConversionInfoModelServer

  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  private val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  override var id: Long = 0

  var modelId: Long = 2169699577690768440L

  init {
    initCodecs()
    id = modelId
  }

  fun initCodecs() {
    server = ContainersConversionInfoModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(
        ContainersConversionInfoCC::class, false)))
  }

  override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
}
