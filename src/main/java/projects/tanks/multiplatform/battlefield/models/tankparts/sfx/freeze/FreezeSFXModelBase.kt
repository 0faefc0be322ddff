/*
 * Base model for the freeze effect, typed by FreezeSFXCC. Building it creates the server helper,
 * registers the FreezeSFXCC codec under a fixed model id, and then sets id to that value.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.freeze

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class FreezeSFXModelBase() :
  Model<FreezeSFXCC>() {

  protected lateinit var server: FreezeSFXModelServer

  val protocol: IProtocol by ServiceDelegate(IProtocol::class)
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
  override var id: Long = 0L

  protected fun initCodecs() {
    server = FreezeSFXModelServer(this)

    modelRegistry.registerModelConstructorCodec(
      modelId,
      protocol.getCodec(TypeCodecInfo(FreezeSFXCC::class, false))
    )
  }

  /**
   * Every incoming methodId is ignored and the buffer is left unread.
   */
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }

  /**
   * Construction throws ClassCastException unless the concrete subclass implements
   * IFreezeSFXModelBase.
   */
  private val client: IFreezeSFXModelBase = this as IFreezeSFXModelBase

  private var modelId: Long = createInt64(196518382, 153197781)

  /**
   * Initializers run in source order, so modelId is already set here; if this block moved above
   * it, registration would use 0.
   */
  init {
    initCodecs()
    id = modelId
  }
}
