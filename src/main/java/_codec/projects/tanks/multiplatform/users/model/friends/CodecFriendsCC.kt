/*
 * Reads and writes FriendsCC as two raw ints, acceptedLimit then incomingLimit, followed by a
 * boolean through a codec obtained in init, which must run before either method.
 */
package _codec.projects.tanks.multiplatform.users.model.friends

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.users.model.friends.FriendsCC

class CodecFriendsCC : ICodec {

    private lateinit var codec_local: ICodec

    override fun init(protocol: IProtocol) {
		codec_local = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc: FriendsCC = FriendsCC().apply{
          // The two limits are raw ints with no sub-codec or tag, so their order here must match
          // encode; swapping one side would silently exchange the values.
          this.acceptedLimit = protocolBuffer.buffer.readInt()
          this.incomingLimit = protocolBuffer.buffer.readInt()
          this.local = codec_local.decode(protocolBuffer)as Boolean
        }
        return cc;
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if(obj == null){
           throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val cc: FriendsCC = obj as FriendsCC
        protocolBuffer.buffer.writeInt(cc.acceptedLimit)
        protocolBuffer.buffer.writeInt(cc.incomingLimit)
        codec_local.encode(protocolBuffer, cc.local)
    }
}
