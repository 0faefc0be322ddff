/*
 * Reads and writes PaymentAction as one int. decode looks the code up in a fixed table of six
 * constants and encode writes the ordinal, so both sides agree only while the enum order matches
 * that table.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.logging.payment

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

import projects.tanks.multiplatform.tanksservices.model.logging.payment.PaymentAction

class CodecPaymentAction : ICodec {
  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val code = protocolBuffer.buffer.readInt()
    when (code) {
      0 -> return PaymentAction.OPEN_PAYMENT
      1 -> return PaymentAction.COUNTRY_SELECT
      2 -> return PaymentAction.MODE_CHOOSE
      3 -> return PaymentAction.ITEM_CHOOSE
      4 -> return PaymentAction.CLOSE_PAYMENT
      5 -> return PaymentAction.PROCEED
      else -> throw Exception("Enum item not found for code $code")
    }
  }

  /**
   * A null throws at once instead of writing nothing, and a value of another type fails at the
   * cast below.
   */
  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) {
      throw Exception("Object is null. Use @ProtocolOptional annotation.")
    }
    val ordinal = (obj as PaymentAction).ordinal
    protocolBuffer.buffer.writeInt(ordinal)
  }

  override fun init(protocol: IProtocol) {
  }
}
