/*
 * Base for the Smoky shot effect model. When it is constructed, it creates its server helper and
 * registers a codec for SmokyShootSFXCC under the model id. Both services come from
 * ServiceDelegate lookups, so they must be resolvable at that point.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.smoky

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class SmokyShootSFXModelBase : Model<SmokyShootSFXCC>(
) {
  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  private val client = this as ISmokyShootSFXModelBase
  protected lateinit var server: SmokyShootSFXModelServer
  private var modelId: Long = createInt64(407046073, 1894066655)

  /**
   * Kotlin runs initializers in declaration order, so modelId is already set here; moving this
   * block above it would register the codec under 0.
   */
  init {
    initCodecs()
  }

  override var id: Long = modelId

  protected fun initCodecs() {
    server = SmokyShootSFXModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(
				TypeCodecInfo(SmokyShootSFXCC::class, false)))
  }

  /**
   * Every incoming method call is ignored.
   */
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
}
