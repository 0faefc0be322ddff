/*
 * Base for the client side of the login-without-registration model, identified by a fixed 64-bit
 * id. Construction runs initCodecs, which binds a LoginWithoutRegistrationModelServer to this
 * model so subclasses can send requests. Incoming calls to invoke are ignored.
 */
package projects.tanks.multiplatform.entrance.model.entrance.loginwithoutregistration

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

typealias LoginWithoutRegistrationModelBase_ModelBase = Model<Unit>

open class LoginWithoutRegistrationModelBase() : LoginWithoutRegistrationModelBase_ModelBase() {
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  
  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  
  protected lateinit var server: LoginWithoutRegistrationModelServer
  
  // The cast runs during construction, so a concrete subclass must implement
  // ILoginWithoutRegistrationModelBase or construction fails.
  private val client: ILoginWithoutRegistrationModelBase = this as ILoginWithoutRegistrationModelBase
  
  private var modelId: Long = createInt64(692477936, 347605992)
  
  init {
    initCodecs()
  }
  
  // Copies modelId, which is already set because it is declared above.
  override var id: Long = modelId
  
  protected fun initCodecs() {
    server = LoginWithoutRegistrationModelServer(this)
  }
  
  // Left empty: every methodId and buffer is ignored.
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }
}
