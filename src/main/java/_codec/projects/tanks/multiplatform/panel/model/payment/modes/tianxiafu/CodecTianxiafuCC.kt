/*
 * Converts TianxiafuCC to and from a ProtocolBuffer as a list of CardInfo entries followed by a
 * payment URL string. init fetches a list codec over CardInfo, so each card is handled by the
 * codec the protocol returns for that type. It also fetches a string codec for the URL. Both
 * encode and decode depend on init having run, and both use the same cards-then-URL order.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu.CardInfo
import projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu.TianxiafuCC

class CodecTianxiafuCC : ICodec {
   private lateinit var codec_cards: ICodec
   private lateinit var codec_paymentUrl: ICodec

   override fun init(protocol: IProtocol) {
      this.codec_cards = protocol.getCodec(
         ListCodecInfo(TypeCodecInfo(CardInfo::class, false as Boolean), false as Boolean)
      )
      this.codec_paymentUrl = protocol.getCodec(TypeCodecInfo(String::class, false))
   }

   override fun decode(protocolBuffer: ProtocolBuffer): Any {
      val value = TianxiafuCC()
      // The cards list comes before paymentUrl on the wire, which matches encode.
      value.cards = this.codec_cards.decode(protocolBuffer) as List<CardInfo>
      value.paymentUrl = this.codec_paymentUrl.decode(protocolBuffer) as String
      return value
   }

   override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
      if (obj == null) {
         // A null object cannot be written, so encode throws rather than writing anything.
         throw Exception("Object is null. Use @ProtocolOptional annotation.")
      } else {
         val value = obj as TianxiafuCC
         this.codec_cards.encode(protocolBuffer, value.cards)
         this.codec_paymentUrl.encode(protocolBuffer, value.paymentUrl)
      }
   }
}
