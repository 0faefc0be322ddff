/*
 * Client model that, on construction, creates its server stub and registers a WeaponWeakeningCC
 * constructor codec under a fixed model ID. Property initializers run in declaration order before
 * the init block, so modelId is already set when initCodecs reads it. Incoming method calls are
 * not dispatched.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.weakening

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class WeaponWeakeningModelBase:Model<WeaponWeakeningCC>() {
  protected lateinit var server:WeaponWeakeningModelServer
  val protocol:IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry:ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  /**
   * This cast runs during construction and throws unless the concrete subclass also implements
   * IWeaponWeakeningModelBase.
   */
  private val client:IWeaponWeakeningModelBase = this as IWeaponWeakeningModelBase

  private var modelId:Long = createInt64(1486543535, -1939817925)

  override var id:Long = 0
  init {
		initCodecs()
		// The id stays zero until this line, which runs after the codec is registered.
		id = modelId
	}

  protected fun initCodecs() {
		server = WeaponWeakeningModelServer(this)
		
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(WeaponWeakeningCC::class, false)))
  }

  override operator fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
  }
}
