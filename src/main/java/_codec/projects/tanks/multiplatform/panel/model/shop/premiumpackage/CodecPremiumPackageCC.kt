/*
 * Reads and writes a premium package's duration in days as a single raw int on the protocol
 * buffer, so it needs no codecs and init does nothing.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.premiumpackage

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.shop.premiumpackage.PremiumPackageCC

class CodecPremiumPackageCC : ICodec {
   override fun init(protocol: IProtocol) {
   }

   override fun decode(protocolBuffer: ProtocolBuffer): Any {
      val obj = PremiumPackageCC ()
      obj.durationInDays = protocolBuffer.buffer.readInt()
      return obj
   }

   override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {
      // Null is refused here, and the exception points to the optional annotation as the way to
      // send an absent value.
      if (optionalObject == null ) {
         throw Exception("Object is null. Use @ProtocolOptional annotation.")
      }

      val obj = optionalObject as PremiumPackageCC ;
      protocolBuffer.buffer.writeInt(obj.durationInDays)
   }

}
