/*
 * Binds the abonements model to the protocol. At construction it registers a decoder for its
 * constructor data and prepares one for update messages. Then invoke decodes an incoming update
 * and hands it to the subclass through the client callback.
 */
package projects.tanks.multiplatform.panel.model.abonements

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
open class UserAbonementsModelBase : Model<UserAbonementsCC>() {
  private lateinit var updateAbonementCodec: ICodec

  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  protected lateinit var server: UserAbonementsModelServer

  /**
   * The cast runs at construction, so any subclass must implement IUserAbonementsModelBase or
   * creating it fails.
   */
  private val client: IUserAbonementsModelBase = this as IUserAbonementsModelBase

  private val modelId = createInt64(13210116, -2135305231)

  val _updateAbonementId = createInt64(1596742393, -1924740812)

  override var id = createInt64(13210116, -2135305231)

  init {
    initCodecs()
  }

  protected fun initCodecs() {
    server = UserAbonementsModelServer(this)
    // Registered under modelId, so constructor data for this model is decoded as UserAbonementsCC.
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(UserAbonementsCC::class,
        false)))
    updateAbonementCodec = protocol.getCodec(TypeCodecInfo(ShopAbonementData::class, false))
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when (methodId) {
      // Method ids other than this one fall through and are ignored.
      createInt64(1596742393, -1924740812) -> {
        client.updateAbonement(updateAbonementCodec.decode(protocolBuffer) as ShopAbonementData)
      }
    }
  }
}
