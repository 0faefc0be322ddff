/*
 * Serializes a ClientPointData record. The int id and two floats go straight to the buffer, while
 * name, position, state and the tank id list go through codecs requested from the protocol in
 * init. Fields are written and read in alphabetical order of property name, so encode and decode
 * must keep the same sequence or later fields decode from the wrong bytes. init must come before
 * any decode or encode because the four codec fields are lateinit.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.cp

import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.battle.cp.ClientPointData
import projects.tanks.multiplatform.battlefield.models.battle.cp.ControlPointState

class CodecClientPointData : ICodec {
        lateinit private var codec_name: ICodec
        
        lateinit private var codec_position: ICodec
        
        lateinit private var codec_state: ICodec
        
        lateinit private var codec_tankIds: ICodec
        
        override fun init(protocol: IProtocol) {
                this.codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
        this.codec_position = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        this.codec_state = protocol.getCodec(EnumCodecInfo(ControlPointState::class, false))
        // Requested with the optional flag false for both the list and its Long elements.
        this.codec_tankIds = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), false))
        }
        
        override fun decode(protocolBuffer: ProtocolBuffer): Any {
                    val res: ClientPointData = ClientPointData()
                    res.id = protocolBuffer.buffer.readInt()
        res.name = codec_name.decode(protocolBuffer) as String
        res.position = codec_position.decode(protocolBuffer) as Vector3
        res.score = protocolBuffer.buffer.readFloat()
        res.scoreChangeRate = protocolBuffer.buffer.readFloat()
        res.state = codec_state.decode(protocolBuffer) as ControlPointState
        // This cast to List<Long> is unchecked because of type erasure, so element types are not
        // verified here.
        res.tankIds = codec_tankIds.decode(protocolBuffer) as List<Long>
            return res
        }
    
        override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {
            if(optionalObject == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
                val obj = optionalObject as ClientPointData
            protocolBuffer.buffer.writeInt(obj.id)
            codec_name.encode(protocolBuffer, obj.name)
            codec_position.encode(protocolBuffer, obj.position)
            protocolBuffer.buffer.writeFloat(obj.score)
    protocolBuffer.buffer.writeFloat(obj.scoreChangeRate)
            codec_state.encode(protocolBuffer, obj.state)
            codec_tankIds.encode(protocolBuffer, obj.tankIds)
        }
    
}
