/*
 * Declares a client model with a fixed id and no client methods. Construction builds a
 * MiniplayLoginModelServer bound to this model, and invoke accepts incoming calls and discards
 * them.
 */
package projects.tanks.multiplatform.partners.impl.miniplay

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class MiniplayLoginModelBase : Model<Unit>() {
  protected lateinit var server: MiniplayLoginModelServer

  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  /**
   * This cast succeeds only when a subclass implements IMiniplayLoginModelBase. Otherwise,
   * constructing the model throws ClassCastException.
   */
  private val client: IMiniplayLoginModelBase = this as IMiniplayLoginModelBase
  private var modelId: Long = createInt64(1395350347, -677112271)

  init {
    initCodecs()
  }

  /**
   * Kotlin runs initializers in declaration order, so this is assigned after the init block and
   * after modelId has its value.
   */
  override var id: Long = modelId

  protected fun initCodecs() {
    server = MiniplayLoginModelServer(this)
  }

  // This model has no client methods to dispatch.
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
}
