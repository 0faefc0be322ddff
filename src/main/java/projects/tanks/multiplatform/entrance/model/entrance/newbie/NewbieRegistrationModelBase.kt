/*
 * Base for the client side of the newbie-registration model, identified by a fixed 64-bit id.
 * Construction calls initCodecs, which binds a NewbieRegistrationModelServer to this model for
 * outgoing requests. Incoming method calls to invoke are ignored.
 */
package projects.tanks.multiplatform.entrance.model.entrance.newbie

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

typealias NewbieRegistrationModelBase_ModelBase = Model<Unit>

open class NewbieRegistrationModelBase() : NewbieRegistrationModelBase_ModelBase() {
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  
  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  
  protected lateinit var server: NewbieRegistrationModelServer
  
  // Evaluated at construction, so a concrete subclass must implement INewbieRegistrationModelBase
  // or the cast fails.
  private val client: INewbieRegistrationModelBase = this as INewbieRegistrationModelBase
  
  private var modelId: Long = createInt64(1743693009, -1561207791)
  
  init {
    initCodecs()
  }
  
  // Takes modelId, which is initialized earlier in declaration order.
  override var id: Long = modelId
  
  protected fun initCodecs() {
    server = NewbieRegistrationModelServer(this)
  }
  
  // Left empty: every methodId and buffer is ignored.
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
}
