/*
 * Declares the clan info model whose constructor data is a ClanInfoCC. Construction creates a
 * ClanInfoModelServer for outgoing calls and registers the ClanInfoCC codec under the model id. It
 * handles no incoming methods.
 */
package projects.tanks.multiplatform.clans.clan.info

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

@OptIn(ExperimentalUnsignedTypes::class)
open class ClanInfoModelBase : Model<ClanInfoCC>() {

  val protocol: IProtocol by ServiceDelegate(IProtocol::class)

  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

  /**
   * The cast runs during construction, so a subclass that does not implement IClanInfoModelBase
   * fails when it is created.
   */
  private val client: IClanInfoModelBase = this as IClanInfoModelBase

  protected lateinit var server: ClanInfoModelServer

  // 64-bit id built from its high and low 32-bit halves
  private val modelId: Long = 2040178503L.shl(32).or(1134391066L.and(0xffffffffL))

  override var id: Long = modelId

  /**
   * Placed after modelId, so the codec is registered under the already-initialized id.
   */
  init {
    initCodecs()
  }

  protected fun initCodecs() {
    server = ClanInfoModelServer(this)

    modelRegistry.registerModelConstructorCodec(
      modelId,
      protocol.getCodec(
        TypeCodecInfo(
          ClanInfoCC::class,
          false
        )
      )
    )

  }

  @ExperimentalUnsignedTypes
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }

}
