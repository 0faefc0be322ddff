/*
 * Registers the flame-throwing effect model with the client. On construction it gets the protocol
 * and model registry services, creates the server holder and registers a constructor codec for
 * FlameThrowingSFXCC under a fixed 64-bit model id, which also becomes id.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.firebird

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class FlameThrowingSFXModelBase : Model<FlameThrowingSFXCC>() {

  val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)

  val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  // subclasses are expected to implement the client interface
  private val client : IFlameThrowingSFXModelBase = this as IFlameThrowingSFXModelBase

  /**
   * Built from two 32-bit halves by createInt64 and used both as the registry key and as id.
   */
  private var modelId : Long = createInt64(253811659, 1003298843)

  override var id : Long = 0L

  /**
   * Runs after the initializers declared above it, so modelId is already set when initCodecs reads
   * it and id replaces its 0L default.
   */
  init {
    initCodecs()
    id = modelId
  }

  protected lateinit var server : FlameThrowingSFXModelServer

  protected fun initCodecs() {
    server = FlameThrowingSFXModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(FlameThrowingSFXCC::class, false)))
  }

  /**
   * No methods are defined for this model, so every incoming method id is ignored.
   */
  override fun invoke(methodId : Long, protocolBuffer : ProtocolBuffer) {
  }

}
