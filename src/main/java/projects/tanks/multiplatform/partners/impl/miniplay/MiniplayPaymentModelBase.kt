/*
 * Receives Miniplay payment data and hands it to the subclass. Construction resolves three String
 * codecs from the protocol service and builds a MiniplayPaymentModelServer for outgoing requests.
 * invoke decodes a matching call and forwards it to receivePaymentData on this model, cast as
 * IMiniplayPaymentModelBase.
 */
package projects.tanks.multiplatform.partners.impl.miniplay

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class MiniplayPaymentModelBase : Model<Unit>() {
  protected lateinit var server: MiniplayPaymentModelServer

  /**
   * These are codecs for the three String arguments, filled by initCodecs during construction. All
   * three use the same non-optional String type info.
   */
  private lateinit var _receivePaymentData_descriptionCodec: ICodec

  private lateinit var _receivePaymentData_orderIdCodec: ICodec

  private lateinit var _receivePaymentData_signCodec: ICodec

  val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  /**
   * This cast succeeds only when a subclass implements IMiniplayPaymentModelBase. Otherwise,
   * constructing the model throws ClassCastException.
   */
  private val client: IMiniplayPaymentModelBase = this as IMiniplayPaymentModelBase
  private var modelId: Long = createInt64(922991279, 696481140)

  val _receivePaymentDataId: Long = createInt64(1973287099, 901106954)

  init {
    initCodecs()
  }

  override var id: Long = modelId

  protected fun initCodecs() {
    server = MiniplayPaymentModelServer(this)
    _receivePaymentData_descriptionCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    _receivePaymentData_orderIdCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    _receivePaymentData_signCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
  }

  /**
   * Arguments are read in wire order: first price as a raw int taken straight from the underlying
   * buffer, then description, orderId and sign through their codecs. Changing this order misreads
   * the stream. Any other methodId matches no branch and is ignored.
   */
  override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when (methodId) {
      _receivePaymentDataId -> client.receivePaymentData(
          protocolBuffer.buffer.readInt(), 
          _receivePaymentData_descriptionCodec.decode(protocolBuffer) as String, 
          _receivePaymentData_orderIdCodec.decode(protocolBuffer) as String, 
          _receivePaymentData_signCodec.decode(protocolBuffer) as String
          )
    }
  }
}
