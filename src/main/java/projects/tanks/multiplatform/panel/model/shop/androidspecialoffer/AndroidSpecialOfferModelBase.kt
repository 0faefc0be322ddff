/*
 * Registers the constructor codec for AndroidSpecialOfferModelCC under a fixed model id and
 * creates the AndroidSpecialOfferModelServer, all from the init block during construction. modelId
 * is set before initCodecs uses it and is then copied to id. Incoming method calls are ignored.
 */
package projects.tanks.multiplatform.panel.model.shop.androidspecialoffer

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class AndroidSpecialOfferModelBase : Model<AndroidSpecialOfferModelCC>() {

  /**
   * Construction fails with ClassCastException unless the subclass implements
   * IAndroidSpecialOfferModelBase.
   */
  private val client: IAndroidSpecialOfferModelBase = this as IAndroidSpecialOfferModelBase

  protected lateinit var server: AndroidSpecialOfferModelServer

  private var modelId: Long = 0

  override var id: Long = 0

  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  init {
    modelId = createInt64(743312616, -1714816118)
    initCodecs()
    id = modelId
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {}

  protected fun initCodecs() {
    server = AndroidSpecialOfferModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(AndroidSpecialOfferModelCC::class, false)))
  }

}
