/*
 * Client-side dispatcher for the online notifier. On construction it builds a server facade and a
 * codec for lists of OnlineNotifierData. After that, invoke decodes incoming setOnline commands
 * and passes the list to the subclass, which must implement IOnlineNotifierModelBase.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.online

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class OnlineNotifierModelBase : Model<Unit>() {
  // Client-side command codecs
  private lateinit var _setOnline_usersCodec: ICodec

  // Injected model services
  val protocol: IProtocol by ServiceDelegate(IProtocol::class)
  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

  /**
   * The cast runs during construction, so a subclass that does not implement
   * IOnlineNotifierModelBase fails here with a ClassCastException.
   */
  private val client = this as IOnlineNotifierModelBase

  protected lateinit var server: OnlineNotifierModelServer


  private var modelId = createInt64(467887314, -1426971041)
  override var id = modelId

  // Command IDs
  val _setOnlineId = createInt64(1815033699, -407485089)

  protected fun initCodecs() {
    server = OnlineNotifierModelServer(this)
    _setOnline_usersCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(OnlineNotifierData::class, false), false))
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when (methodId) {
      // Method IDs other than _setOnlineId are ignored, and the decoded result is cast to the list
      // type without a check.
      _setOnlineId -> client.setOnline(_setOnline_usersCodec.decode(protocolBuffer) as List<OnlineNotifierData>)
    }
  }

  init {
    initCodecs()
  }

}
