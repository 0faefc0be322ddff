/*
 * Builds the explosion model: on construction it creates the server helper, registers a codec for
 * TankExplosionCC under a fixed model id, and then exposes that id. The protocol and modelRegistry
 * services are resolved through delegates when initCodecs first reads them.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.armor.explosion

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open public class TankExplosionModelBase : Model<TankExplosionCC>() {
  protected lateinit var server: TankExplosionModelServer
  public val protocol: IProtocol by ServiceDelegate<IProtocol>(IProtocol::class, null)
  public val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>(ModelRegistry::class, null)
  /**
   * The unchecked cast succeeds only if the runtime object also implements
   * ITankExplosionModelBase.
   */
  private val client: ITankExplosionModelBase = this as ITankExplosionModelBase
  /**
   * Combined by createInt64 from two 32-bit halves; the same value keys the codec registration and
   * becomes id.
   */
  private var modelId: Long = createInt64(1983242842, 420087132)

  override public var id: Long = 0

  /**
   * Property initializers run first in declaration order, so modelId is set before initCodecs uses
   * it.
   */
  init {
    initCodecs()
    id = modelId
  }
  protected fun initCodecs() {
    server = TankExplosionModelServer(this)
    modelRegistry.registerModelConstructorCodec(
      modelId,
      protocol.getCodec(
        TypeCodecInfo(
          TankExplosionCC::class,
          false
        )
      )
    )
  }

  override public operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    // This model declares no client methods.
  }
}
