/*
 * Turns a server showAlert message into a call on the subclass. At construction it obtains one
 * codec per argument. Then invoke decodes an image, a header and a text from the same buffer and
 * passes them to IEntranceAlertModelBase.showAlert. The model's constructor data type is Unit, and
 * nothing is registered with the model registry.
 */
package projects.tanks.multiplatform.panel.model.alerts.entrancealert

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.LocalizedImageResource
import alternativa.types.createInt64

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
open class EntranceAlertModelBase : Model<Unit>() {
  private lateinit var showAlertHeaderCodec: ICodec

  private lateinit var showAlertImageCodec: ICodec

  private lateinit var showAlertTextCodec: ICodec

  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  protected lateinit var server: EntranceAlertModelServer

  /**
   * The cast runs at construction, so a subclass that does not implement IEntranceAlertModelBase
   * fails to be created.
   */
  private val client: IEntranceAlertModelBase = this as IEntranceAlertModelBase

  private val modelId = createInt64(1825522664, -327255425)

  val _showAlertId = createInt64(1680328157, 1362081079)

  override var id = createInt64(1825522664, -327255425)

  init {
    initCodecs()
  }

  protected fun initCodecs() {
    server = EntranceAlertModelServer(this)
    showAlertImageCodec = protocol.getCodec(TypeCodecInfo(LocalizedImageResource::class, false))
    showAlertHeaderCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    showAlertTextCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
  }

  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when (methodId) {
      createInt64(1680328157, 1362081079) -> {
        // Kotlin evaluates arguments left to right, so the buffer is read as image, then header,
        // then text, and reordering them would misread the message. Any other methodId is ignored.
        client.showAlert(showAlertImageCodec.decode(protocolBuffer) as LocalizedImageResource,
            showAlertHeaderCodec.decode(protocolBuffer) as String,
            showAlertTextCodec.decode(protocolBuffer) as String)
      }
    }
  }
}
