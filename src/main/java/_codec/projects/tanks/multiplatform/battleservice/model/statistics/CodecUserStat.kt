/*
 * Converts a UserStat, the kills, deaths and score of one user, to and from a ProtocolBuffer.
 * deaths and kills go straight to the buffer as shorts and score as an int. The user id goes
 * through a Long codec that init must fetch before any decode or encode.
 */
package _codec.projects.tanks.multiplatform.battleservice.model.statistics

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat

class CodecUserStat : ICodec {
    private lateinit var codec_user: ICodec

    override fun init(protocol: IProtocol) {
        
        
        this.codec_user = protocol.getCodec(TypeCodecInfo(Long::class, false))
        
    }

    /**
     * Reads deaths, kills, score and then user, the order encode writes them in. The model is
     * built only after all four reads succeed.
     */
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val deaths = protocolBuffer.buffer.readShort()
        
        
        
        
        val kills = protocolBuffer.buffer.readShort()
        
        
        
        
        val score = protocolBuffer.buffer.readInt()
        
        
        
        
        val user = codec_user.decode(protocolBuffer) as Long
        
        
        val model = UserStat()
        model.deaths = deaths
        model.kills = kills
        model.score = score
        model.user = user
        return model
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null throws here; any other type fails at the cast.
        if (obj == null) { throw Exception("Object is null. Use @ProtocolOptional annotation.") }
        val model = obj as UserStat
        
        
        protocolBuffer.buffer.writeShort(model.deaths)
        
        
        
        
        protocolBuffer.buffer.writeShort(model.kills)
        
        
        
        
        protocolBuffer.buffer.writeInt(model.score)
        
        
        
        
        codec_user.encode(protocolBuffer, model.user)
        
        
    }
}
