/*
 * Converts StatisticsDMCC, which carries a list of UserInfo records, to and from a ProtocolBuffer.
 * init asks the protocol for a list codec whose element type is UserInfo. decode and encode only
 * hand the whole list to that codec, so per-record layout lives in the element codec.
 */
package _codec.projects.tanks.multiplatform.battleservice.model.statistics.dm

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo
import projects.tanks.multiplatform.battleservice.model.statistics.dm.StatisticsDMCC

class CodecStatisticsDMCC : ICodec {
    private lateinit var codec_usersInfo: ICodec

    override fun init(protocol: IProtocol) {
        
        
        this.codec_usersInfo = protocol.getCodec(ListCodecInfo(TypeCodecInfo(UserInfo::class, false), false))
        
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        // The cast to List<UserInfo> is unchecked because of type erasure, so a wrong element type
        // shows up only when an element is used.
        @Suppress("UNCHECKED_CAST")
        val usersInfo = codec_usersInfo.decode(protocolBuffer) as List<UserInfo>
        
        
        val model = StatisticsDMCC()
        model.usersInfo = usersInfo
        return model
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) { throw Exception("Object is null. Use @ProtocolOptional annotation.") }
        val model = obj as StatisticsDMCC
        
        
        codec_usersInfo.encode(protocolBuffer, model.usersInfo)
        
        
    }
}
