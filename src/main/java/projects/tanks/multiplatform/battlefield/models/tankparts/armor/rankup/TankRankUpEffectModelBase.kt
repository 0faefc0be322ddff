/*
 * Builds the rank-up effect model the same way as the explosion one: construction creates the
 * server helper, registers a TankRankUpEffectCC codec under a fixed model id, and then sets id.
 * The services are resolved through delegates on first access inside initCodecs.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.armor.rankup

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open public class TankRankUpEffectModelBase : Model<TankRankUpEffectCC>() {
  protected lateinit var server: TankRankUpEffectModelServer
  public val protocol: IProtocol by ServiceDelegate<IProtocol>(IProtocol::class, null)
  public val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>(ModelRegistry::class, null)
  /**
   * The cast succeeds only if the runtime object also implements ITankRankUpEffectModelBase.
   */
  private val client: ITankRankUpEffectModelBase = this as ITankRankUpEffectModelBase
  /**
   * Formed by createInt64 from two 32-bit halves; it keys the codec registration and is copied
   * into id.
   */
  private var modelId: Long = createInt64(1545673170, 1705258317)

  override public var id: Long = 0

  /**
   * Runs after the property initializers above, so modelId is already set.
   */
  init {
    initCodecs()
    id = modelId
  }
  protected fun initCodecs() {
    server = TankRankUpEffectModelServer(this)
    modelRegistry.registerModelConstructorCodec(
      modelId,
      protocol.getCodec(
        TypeCodecInfo(
          TankRankUpEffectCC::class,
          false
        )
      )
    )
  }

  override public operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    // This model declares no client methods.
  }
}
