/*
 * Converts TerminalPaymentCC to and from a ProtocolBuffer as three fields in a fixed order: a list
 * of TerminalInstance values, a text string, and a withCalculator boolean. init asks the protocol
 * for a list codec whose element type is TerminalInstance. Each list entry is then handled by
 * whatever codec the protocol supplies for that type. encode and decode use the same field order,
 * and both rely on init having set the lateinit fields first.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.terminal

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.payment.modes.terminal.TerminalInstance
import projects.tanks.multiplatform.panel.model.payment.modes.terminal.TerminalPaymentCC

class CodecTerminalPaymentCC : ICodec {
   private lateinit var codec_terminals: ICodec
   private lateinit var codec_text: ICodec
   private lateinit var codec_withCalculator: ICodec

   override fun init(protocol: IProtocol) {
      // The codec info is nested: the list level and the element level each take their own false
      // flag.
      this.codec_terminals = protocol.getCodec(
         ListCodecInfo(TypeCodecInfo(TerminalInstance::class, false as Boolean), false as Boolean)
      )
      this.codec_text = protocol.getCodec(TypeCodecInfo(String::class, false))
      this.codec_withCalculator = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
   }

   override fun decode(protocolBuffer: ProtocolBuffer): Any {
      val value = TerminalPaymentCC()
      // The cast checks only that the result is a List, not the type of its elements.
      value.terminals = this.codec_terminals.decode(protocolBuffer) as List<TerminalInstance>
      value.text = this.codec_text.decode(protocolBuffer) as String
      value.withCalculator = this.codec_withCalculator.decode(protocolBuffer) as Boolean
      return value
   }

   override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
      if (obj == null) {
         throw Exception("Object is null. Use @ProtocolOptional annotation.")
      } else {
         val value = obj as TerminalPaymentCC
         this.codec_terminals.encode(protocolBuffer, value.terminals)
         this.codec_text.encode(protocolBuffer, value.text)
         this.codec_withCalculator.encode(protocolBuffer, value.withCalculator)
      }
   }
}
