/*
 * Base model for the Isis effect, typed by IsisSFXCC. Building it creates the server helper,
 * registers the IsisSFXCC codec under a fixed model id, and then sets id to that value.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.isis

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class IsisSFXModelBase() :
  Model<IsisSFXCC>() {

  protected lateinit var server: IsisSFXModelServer

  val protocol: IProtocol by ServiceDelegate(IProtocol::class)
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
  override var id: Long = 0L

  protected fun initCodecs() {
    server = IsisSFXModelServer(this)

    modelRegistry.registerModelConstructorCodec(
      modelId,
      protocol.getCodec(TypeCodecInfo(IsisSFXCC::class, false))
    )
  }

  /**
   * Every incoming methodId is ignored and the buffer is left unread.
   */
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  }

  /**
   * Construction throws ClassCastException unless the concrete subclass implements
   * IIsisSFXModelBase.
   */
  private val client: IIsisSFXModelBase = this as IIsisSFXModelBase

  private var modelId: Long = createInt64(1337638668, -1951387531)

  /**
   * Source order matters: modelId is assigned above, so registration sees that value rather than
   * 0.
   */
  init {
    initCodecs()
    id = modelId
  }
}
