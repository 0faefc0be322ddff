/*
 * Converts a battle participant's UserInfo record to and from a ProtocolBuffer. init gets nested
 * codecs from the protocol for the enum, boolean, byte, string and long fields. deaths and kills
 * are read and written directly on the underlying buffer as shorts, and score as an int. decode
 * and encode go through the eight fields in the same alphabetical order, so a change to one method
 * must be made in the other too. init has to run first, since every nested codec field is
 * lateinit.
 */
package _codec.projects.tanks.multiplatform.battleservice.model.statistics

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo
import projects.tanks.multiplatform.users.services.chatmoderator.ChatModeratorLevel

class CodecUserInfo : ICodec {
    /**
     * Set only in init; calling decode or encode before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var codec_chatModeratorLevel: ICodec

    private lateinit var codec_hasPremium: ICodec

    private lateinit var codec_rank: ICodec

    private lateinit var codec_uid: ICodec

    private lateinit var codec_user: ICodec

    override fun init(protocol: IProtocol) {
        
        this.codec_chatModeratorLevel = protocol.getCodec(EnumCodecInfo(ChatModeratorLevel::class, false))
        
        
        this.codec_hasPremium = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        
        
        this.codec_rank = protocol.getCodec(TypeCodecInfo(Byte::class, false))
        
        
        this.codec_uid = protocol.getCodec(TypeCodecInfo(String::class, false))
        
        
        this.codec_user = protocol.getCodec(TypeCodecInfo(Long::class, false))
        
    }

    /**
     * Reads fields in exactly the order encode writes them, and casts each nested result, so a
     * codec that returns another type throws ClassCastException. Swapping two reads, for example
     * kills before deaths, would turn a record with deaths 3 and kills 7 into deaths 7 and kills 3
     * without any error.
     */
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val chatModeratorLevel = codec_chatModeratorLevel.decode(protocolBuffer) as ChatModeratorLevel
        
        
        
        
        val deaths = protocolBuffer.buffer.readShort()
        
        
        
        
        val hasPremium = codec_hasPremium.decode(protocolBuffer) as Boolean
        
        
        
        
        val kills = protocolBuffer.buffer.readShort()
        
        
        
        
        val rank = codec_rank.decode(protocolBuffer) as Byte
        
        
        
        
        val score = protocolBuffer.buffer.readInt()
        
        
        
        
        val uid = codec_uid.decode(protocolBuffer) as String
        
        
        
        
        val user = codec_user.decode(protocolBuffer) as Long
        
        
        // The model is built only after every read succeeds, so a failed read never leaves a
        // partly filled UserInfo.
        val model = UserInfo()
        model.chatModeratorLevel = chatModeratorLevel
        model.deaths = deaths
        model.hasPremium = hasPremium
        model.kills = kills
        model.rank = rank
        model.score = score
        model.uid = uid
        model.user = user
        return model
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object is rejected here rather than written as absent; an argument that is not a
        // UserInfo fails at the cast below.
        if (obj == null) { throw Exception("Object is null. Use @ProtocolOptional annotation.") }
        val model = obj as UserInfo
        
        
        
        codec_chatModeratorLevel.encode(protocolBuffer, model.chatModeratorLevel)
        
        
        protocolBuffer.buffer.writeShort(model.deaths)
        
        
        
        
        codec_hasPremium.encode(protocolBuffer, model.hasPremium)
        
        
        protocolBuffer.buffer.writeShort(model.kills)
        
        
        
        
        codec_rank.encode(protocolBuffer, model.rank)
        
        
        protocolBuffer.buffer.writeInt(model.score)
        
        
        
        
        codec_uid.encode(protocolBuffer, model.uid)
        
        
        
        
        codec_user.encode(protocolBuffer, model.user)
        
        
    }
}
