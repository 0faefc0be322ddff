/*
 * Client model with Unit as its constructor type. On construction it only creates its server stub
 * and sets its fixed model ID. No constructor codec is registered, and incoming method calls are
 * not dispatched.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class WeaponRotationLimitModelBase:Model<Unit>() {
  protected lateinit var server:WeaponRotationLimitModelServer
  val protocol:IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry:ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  /**
   * Construction throws here unless the subclass also implements IWeaponRotationLimitModelBase.
   */
  private val client:IWeaponRotationLimitModelBase = this as IWeaponRotationLimitModelBase

  private var modelId:Long = createInt64(1326062457, -784723685)

  override var id:Long = 0
  init {
		initCodecs()
		id = modelId
	}

  /**
   * Unlike the other model bases, this registers no codec, because Unit carries no constructor
   * data.
   */
  protected fun initCodecs() {
		server = WeaponRotationLimitModelServer(this)
  }

  override operator fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
  }
}
