/*
 * Registers the constructor codec for AndroidBannerModelCC under a fixed model id and creates the
 * AndroidBannerModelServer, all from the init block during construction. modelId is set before
 * initCodecs uses it and is then copied to id. Incoming method calls are ignored.
 */
package projects.tanks.multiplatform.panel.model.shop.androidspecialoffer

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class AndroidBannerModelBase : Model<AndroidBannerModelCC>() {

  /**
   * Construction fails with ClassCastException unless the subclass implements
   * IAndroidBannerModelBase.
   */
  private val client: IAndroidBannerModelBase = this as IAndroidBannerModelBase

  protected lateinit var server: AndroidBannerModelServer

  private var modelId: Long = 0

  override var id: Long = 0

  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  init {
    modelId = createInt64(2009542026, -1314328031)
    initCodecs()
    id = modelId
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {}

  protected fun initCodecs() {
    server = AndroidBannerModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(AndroidBannerModelCC::class, false)))
  }

}
