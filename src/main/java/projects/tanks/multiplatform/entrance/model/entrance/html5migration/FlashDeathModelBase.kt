/*
 * Receives server calls for a client model and dispatches them to subclass code. invoke matches
 * the method id, decodes one String argument with a codec from the protocol service, and passes it
 * to the abstract goToLink or showDialog. Construction runs initCodecs, which creates the outgoing
 * FlashDeathModelServer and fetches both codecs, so they exist before any invoke.
 */
package projects.tanks.multiplatform.entrance.model.entrance.html5migration

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class FlashDeathModelBase : Model<Unit>() {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

  private val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

  @Suppress("LateinitUsage")
  lateinit var server: FlashDeathModelServer

  @Suppress("LateinitUsage")
  private lateinit var _goToLink_htmlLinkCodec: ICodec

  @Suppress("LateinitUsage")
  private lateinit var _showDialog_downloadLinkCodec: ICodec

  private var modelId = 9211262430629798056L

  val _goToLinkId = 2151754942457452134L

  val _showDialogId = 1800851391201859358L

  /**
   * Takes modelId's value when the instance is created.
   */
  override var id = modelId

  init { initCodecs() }

  fun initCodecs() {
    server = FlashDeathModelServer(this)
    _goToLink_htmlLinkCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    _showDialog_downloadLinkCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    // An unknown method id matches no branch, so nothing is decoded from the buffer and the call
    // is ignored.
    when (methodId) {
      _goToLinkId -> goToLink(_goToLink_htmlLinkCodec.decode(protocolBuffer) as String)
      _showDialogId -> showDialog(_showDialog_downloadLinkCodec.decode(protocolBuffer) as String)
    }
  }

  abstract fun goToLink(htmlLink: String)

  abstract fun showDialog(downloadLink: String)
}
