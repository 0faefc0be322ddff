/*
 * Client model whose constructor data is TankConfigurationCC and which handles no incoming
 * methods. Construction registers a TankConfigurationCC codec under the model id, then sets id to
 * that same value.
 */
package projects.tanks.multiplatform.battlefield.models.user.configuration

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TankConfigurationModelBase: Model<TankConfigurationCC>() {
  val protocol:IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry:ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  protected fun initCodecs() {
    server = TankConfigurationModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId,
         protocol.getCodec(TypeCodecInfo(TankConfigurationCC::class, false)))
  }

  /**
   * Throws ClassCastException during construction unless the concrete subclass implements
   * ITankConfigurationModelBase.
   */
  private val client:ITankConfigurationModelBase = this as ITankConfigurationModelBase
  protected lateinit var server:TankConfigurationModelServer
  private var modelId:Long = createInt64(772311175, 935242478)
  override var id:Long = 0
  /**
   * Runs after the initializers above, so modelId is already set when initCodecs registers the
   * codec under it.
   */
  init {
    initCodecs()
    id = modelId
  }

  // This model declares no client methods.
  override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
  }
}
