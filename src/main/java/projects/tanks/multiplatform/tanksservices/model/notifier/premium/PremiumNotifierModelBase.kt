/*
 * Client-side dispatcher for the premium notifier. Construction registers a PremiumNotifierCC
 * codec under this model's id and builds a server facade. After that, invoke turns updateTimeLeft
 * commands into calls on the subclass, which must implement IPremiumNotifierModelBase.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.premium

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PremiumNotifierModelBase : Model<PremiumNotifierCC>() {
  // Injected model services
  val protocol: IProtocol by ServiceDelegate(IProtocol::class)
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

  private val client = this as IPremiumNotifierModelBase

  protected lateinit var server: PremiumNotifierModelServer


  private var modelId = createInt64(302389563, -1379937773)
  override var id = modelId

  // Command IDs
  val _updateTimeLeftId = createInt64(1172025171, 225736801)

  protected fun initCodecs() {
    server = PremiumNotifierModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(PremiumNotifierCC::class, false)))
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when (methodId) {
      // The argument is a raw int read straight from the buffer with no codec, and other method
      // IDs are ignored.
      _updateTimeLeftId -> client.updateTimeLeft(protocolBuffer.buffer.readInt())
    }
  }

  /**
   * This block comes after every property initializer above, so protocol, modelRegistry and
   * modelId are ready when initCodecs runs.
   */
  init {
    initCodecs()
  }

}
