/*
 * Registers the BonusCommonCC constructor codec with the model registry and creates the server
 * helper on construction. It handles no incoming methods, so invoke does nothing.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonus.common

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

open class BonusCommonModelBase() : Model<BonusCommonCC>() {

  protected lateinit var server : BonusCommonModelServer

  val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  /**
   * This cast runs during construction, so the subclass must implement IBonusCommonModelBase.
   */
  private val client : IBonusCommonModelBase = this as IBonusCommonModelBase

  /**
   * The model id is a high 32-bit word shifted left and ORed with a low word.
   */
  private var modelId = 2087671478L shl 32 or (1672369054L)

  override var id : Long = 0
  init {
    initCodecs()
    id = modelId
  }


  protected fun initCodecs() {
    server = BonusCommonModelServer(this)

    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BonusCommonCC::class, false)))

  }


  override fun invoke(methodId : Long, protocolBuffer : ProtocolBuffer) {
  }
}
