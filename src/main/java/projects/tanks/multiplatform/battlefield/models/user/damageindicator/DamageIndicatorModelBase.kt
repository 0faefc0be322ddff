/*
 * Client model that takes one server call carrying a TargetTankDamage list and hands the decoded
 * list to its own subclass through showDamageForShooter. Construction builds the server helper and
 * list codec, then sets id; no constructor codec is registered.
 */
package projects.tanks.multiplatform.battlefield.models.user.damageindicator

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class DamageIndicatorModelBase: Model<Unit>() {
  val protocol:IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry:ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  private lateinit var _showDamageForShooter_damagesCodec:ICodec

  protected fun initCodecs() {
    server = DamageIndicatorModelServer(this)
    // Codec for a list of non-optional TargetTankDamage; invoke reads this lateinit field, so
    // invoking before initCodecs throws.
    _showDamageForShooter_damagesCodec =
         protocol.getCodec(ListCodecInfo(TypeCodecInfo(TargetTankDamage::class,false), false))
  }

  /**
   * Throws ClassCastException during construction unless the subclass implements
   * IDamageIndicatorModelBase.
   */
  private val client:IDamageIndicatorModelBase = this as IDamageIndicatorModelBase
  protected lateinit var server:DamageIndicatorModelServer
  private var modelId:Long = createInt64(756280393, -1366394900)
  val _showDamageForShooterId:Long =
       createInt64(371898920, 859714904)
  override var id:Long = 0
  init {
    initCodecs()
    id = modelId
  }

  /**
   * Any methodId other than _showDamageForShooterId falls through the when and is ignored without
   * reading the buffer.
   */
  override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
    when (methodId) {
      _showDamageForShooterId -> {
        client.showDamageForShooter(_showDamageForShooter_damagesCodec.decode(protocolBuffer) as List<TargetTankDamage>)
      }
    }
  }
}
