/*
 * Converts PaymentOption to and from a ProtocolBuffer as three numbers written straight to the
 * buffer: crystals and packageBonusCrystals as ints, then yuans as a float. No sub-codecs are
 * needed, so init does nothing.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu.PaymentOption

class CodecPaymentOption : ICodec {
   override fun init(protocol: IProtocol) {
   }

   override fun decode(protocolBuffer: ProtocolBuffer): Any {
      val value = PaymentOption()
      value.crystals = protocolBuffer.buffer.readInt()
      value.packageBonusCrystals = protocolBuffer.buffer.readInt()
      // The order is crystals, then bonus, then yuans, and encode writes them with the same order
      // and types.
      value.yuans = protocolBuffer.buffer.readFloat()
      return value
   }

   override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
      if (obj == null) {
         throw Exception("Object is null. Use @ProtocolOptional annotation.")
      } else {
         val value = obj as PaymentOption
         protocolBuffer.buffer.writeInt(value.crystals)
         protocolBuffer.buffer.writeInt(value.packageBonusCrystals)
         protocolBuffer.buffer.writeFloat(value.yuans)
      }
   }
}
