/*
 * Routes incoming calls for the group reminder model to the client interface that the concrete
 * subclass implements. Construction builds the server proxy and fetches two string codecs. invoke
 * then matches the method id, decodes any arguments from the buffer and calls the client.
 */
package projects.tanks.multiplatform.panel.model.socialnetwork.notification

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class SNGroupReminderModelBase : Model<Unit>() {

  private lateinit var _checkIsInGroup_snIdCodec : ICodec
  private lateinit var _checkIsInGroup_uidCodec : ICodec
  protected lateinit var server : SNGroupReminderModelServer
  

  val protocol : IProtocol by ServiceDelegate()
  val modelRegistry : ModelRegistry by ServiceDelegate()

  /**
   * The cast runs at construction, so a subclass that does not implement ISNGroupReminderModelBase
   * throws ClassCastException.
   */
  private val client = this as ISNGroupReminderModelBase
  private var modelId = createInt64(490510137,-613242056)
  override var id = modelId

  val _checkIsInGroupId = createInt64(427740815,-932994949)
  val _showCongratulationsWindowId = createInt64(191744022,-2101440939)

  

  init {
    initCodecs()
    id = modelId
  }

  protected fun initCodecs() {
    server = SNGroupReminderModelServer(this)
    _checkIsInGroup_uidCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    _checkIsInGroup_snIdCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
  }

  override operator fun invoke(methodId : Long, protocolBuffer : ProtocolBuffer) {
    when (methodId) {
      // uid is decoded before snId, and this order must match the order of the arguments in the
      // buffer. Ids matching neither branch are ignored.
      _checkIsInGroupId -> client.checkIsInGroup(
        _checkIsInGroup_uidCodec.decode(protocolBuffer) as String
        , _checkIsInGroup_snIdCodec.decode(protocolBuffer) as String
      )
      _showCongratulationsWindowId -> client.showCongratulationsWindow()
    }
  }

  
}
