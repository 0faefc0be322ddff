/*
 * Converts CardInfo to and from a ProtocolBuffer as an int default option index, then a name
 * string, then a list of PaymentOption entries. The index is read and written directly on the
 * underlying buffer without a sub-codec. The string and the list go through codecs fetched in
 * init. decode mirrors encode field for field, so a change of order in one method needs the same
 * change in the other.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu.CardInfo
import projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu.PaymentOption

class CodecCardInfo : ICodec {
   private lateinit var codec_name: ICodec
   private lateinit var codec_paymentOptions: ICodec

   override fun init(protocol: IProtocol) {
      this.codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
      this.codec_paymentOptions = protocol.getCodec(
         ListCodecInfo(TypeCodecInfo(PaymentOption::class, false as Boolean), false as Boolean)
      )
   }

   override fun decode(protocolBuffer: ProtocolBuffer): Any {
      val value = CardInfo()
      // The int comes first on the wire, before the name, which matches the first write in encode.
      value.defaultOptionIndex = protocolBuffer.buffer.readInt()
      value.name = this.codec_name.decode(protocolBuffer) as String
      value.paymentOptions = this.codec_paymentOptions.decode(protocolBuffer) as List<PaymentOption>
      return value
   }

   override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
      if (obj == null) {
         throw Exception("Object is null. Use @ProtocolOptional annotation.")
      } else {
         val value = obj as CardInfo
         // The index is written as a plain int on the buffer, so it takes no codec from init.
         protocolBuffer.buffer.writeInt(value.defaultOptionIndex)
         this.codec_name.encode(protocolBuffer, value.name)
         this.codec_paymentOptions.encode(protocolBuffer, value.paymentOptions)
      }
   }
}
