/*
 * Serializes UserContainerCC as a single list of Long user ids, leaving the whole layout to a list
 * codec resolved in init, so init has to run before any decode or encode.
 */
package _codec.projects.tanks.multiplatform.users.model.friends.container

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.users.model.friends.container.UserContainerCC

class CodecUserContainerCC : ICodec {

    private lateinit var codec_users: ICodec

    override fun init(protocol: IProtocol) {
		codec_users = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc: UserContainerCC = UserContainerCC().apply{
          // The cast to List<Long> cannot check the element type at runtime because of erasure, so
          // a list holding other element types would only fail later, where an element is used.
          this.users = codec_users.decode(protocolBuffer) as List<Long>
        }
        return cc;
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if(obj == null){
           throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val cc: UserContainerCC = obj as UserContainerCC
        codec_users.encode(protocolBuffer, cc.users)
    }
}
