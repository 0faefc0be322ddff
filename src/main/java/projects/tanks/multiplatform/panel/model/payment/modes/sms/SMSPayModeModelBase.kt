/*
 * Receives server calls for the SMS payment mode and hands their decoded payloads to the subclass
 * through ISMSPayModeModelBase. Construction builds the outgoing server stub, registers the codec
 * for SMSPayModeCC constructor data under this model's id, and prepares one list codec per
 * incoming method. invoke then compares the method id with the two known ids and decodes the
 * matching list from the buffer.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.sms

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.panel.model.payment.modes.sms.types.SMSNumber
import projects.tanks.multiplatform.panel.model.payment.modes.sms.types.SMSOperator

public open class SMSPayModeModelBase : Model<SMSPayModeCC>() {
  // Concrete subclasses implement the client interface
  private val client: ISMSPayModeModelBase = this as ISMSPayModeModelBase
  protected lateinit var server: SMSPayModeModelServer
  public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  private var modelId: Long = createInt64(1938293825, 420250171)
  public val _setNumbersId: Long = createInt64(726846280, 221663080)
  public val _setOperatorsId: Long = createInt64(1580394283, 1742910237)
  public override var id: Long = modelId

  private lateinit var _setNumbers_smsNumbersCodec: ICodec

  private lateinit var _setOperators_operatorsCodec: ICodec

  /**
   * Runs after the property initializers above, so modelId is already set when initCodecs
   * registers the constructor codec under it.
   */
  init {
    initCodecs()
  }

  protected fun initCodecs(): Unit {
    server = SMSPayModeModelServer(this)

    val processorSMSPayModeCC: ICodec =
        protocol.getCodec(TypeCodecInfo(SMSPayModeCC::class, false))
    modelRegistry.registerModelConstructorCodec(modelId, processorSMSPayModeCC)



    _setNumbers_smsNumbersCodec =
        protocol.getCodec(ListCodecInfo(TypeCodecInfo(SMSNumber::class
        , false), false))
    _setOperators_operatorsCodec =
        protocol.getCodec(ListCodecInfo(TypeCodecInfo(SMSOperator::class
        , false), false))
  }

  // Dispatches incoming server calls to the client by method id
  public open override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer): Unit {
    // A method id that matches neither constant falls through both branches, and its buffer is
    // left unread.
    if((methodId == _setNumbersId)) {
      client.setNumbers(_setNumbers_smsNumbersCodec.decode(protocolBuffer) as List<SMSNumber>)
    } else if((methodId == _setOperatorsId)) {
      client.setOperators(_setOperators_operatorsCodec.decode(protocolBuffer) as List<SMSOperator>)
    }
  }
}
