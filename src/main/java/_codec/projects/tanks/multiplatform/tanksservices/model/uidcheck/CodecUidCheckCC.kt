/*
 * Serializes a UidCheckCC as one raw int, its length field, so decode and encode must stay exact
 * mirror images of each other.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.uidcheck

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.tanksservices.model.uidcheck.UidCheckCC

class CodecUidCheckCC : ICodec {

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc: UidCheckCC = UidCheckCC().apply{
          this.length = protocolBuffer.buffer.readInt()
        }
        return cc;
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if(obj == null){
           // Null is refused because this format has no marker for an absent object; encoding
           // stops here before anything is written.
           throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val cc: UidCheckCC = obj as UidCheckCC
        protocolBuffer.buffer.writeInt(cc.length)
    }

    override fun init(protocol: IProtocol) {
    }
}
