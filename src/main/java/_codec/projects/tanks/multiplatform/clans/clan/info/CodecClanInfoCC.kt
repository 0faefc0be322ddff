/*
 * Serializes a ClanInfoCC to and from a protocol buffer as a fixed run of fields, with no tags or
 * lengths between them. init looks up nested codecs for the Boolean, String and List<Long> fields.
 * Long and Int fields are read and written directly on the underlying buffer. decode and encode
 * walk the same field order, so they must change together, and init must run before either one.
 */
package _codec.projects.tanks.multiplatform.clans.clan.info

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.clans.clan.info.ClanInfoCC

class CodecClanInfoCC (

) : ICodec {
    /**
     * These are set only by init. Because they are lateinit, using any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var codec_blocked: ICodec
    private lateinit var codec_description: ICodec
    private lateinit var codec_incomingRequestEnabled: ICodec
    private lateinit var codec_name: ICodec
    private lateinit var codec_reasonForBlocking: ICodec
    private lateinit var codec_self: ICodec
    private lateinit var codec_tag: ICodec
    private lateinit var codec_users: ICodec

    override fun init(protocol: IProtocol) {
        codec_blocked = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // The true flag marks description as nullable, so it may decode to null. reasonForBlocking
        // uses the same flag, while name and tag do not.
        codec_description = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_incomingRequestEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_reasonForBlocking = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_self = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_tag = protocol.getCodec(TypeCodecInfo(String::class, false))
        // Neither the list nor its Long elements are marked nullable.
        codec_users = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        // Fields are read in exactly the order that encode writes them. Moving one field on only
        // one side shifts every later field, for example turning the createTime bytes into
        // creatorId.
        val cc = ClanInfoCC()
        cc.blocked = codec_blocked.decode(protocolBuffer) as Boolean
        // Int64 and Int fields bypass nested codecs and go straight to the raw buffer.
        cc.createTime = protocolBuffer.buffer.readInt64()
        cc.creatorId = protocolBuffer.buffer.readInt64()
        cc.description = codec_description.decode(protocolBuffer) as String?
        cc.flagId = protocolBuffer.buffer.readInt64()
        cc.incomingRequestEnabled = codec_incomingRequestEnabled.decode(protocolBuffer) as Boolean
        cc.maxCharactersDescription = protocolBuffer.buffer.readInt()
        cc.maxMembers = protocolBuffer.buffer.readInt()
        cc.minRankForAddClan = protocolBuffer.buffer.readInt()
        cc.name = codec_name.decode(protocolBuffer) as String
        cc.reasonForBlocking = codec_reasonForBlocking.decode(protocolBuffer) as String?
        cc.self = codec_self.decode(protocolBuffer) as Boolean
        cc.tag = codec_tag.decode(protocolBuffer) as String
        cc.timeBlocking = protocolBuffer.buffer.readInt64()
        // This cast is unchecked, so the element types are not verified at this point.
        cc.users = codec_users.decode(protocolBuffer) as List<Long>
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, value: Any?) {
        // A null ClanInfoCC is rejected here, even though its description and reasonForBlocking
        // fields may be null.
        if (value == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val cc = value as ClanInfoCC
        codec_blocked.encode(protocolBuffer, cc.blocked)
        protocolBuffer.buffer.writeInt64(cc.createTime)
        protocolBuffer.buffer.writeInt64(cc.creatorId)
        codec_description.encode(protocolBuffer, cc.description)
        protocolBuffer.buffer.writeInt64(cc.flagId)
        codec_incomingRequestEnabled.encode(protocolBuffer, cc.incomingRequestEnabled)
        protocolBuffer.buffer.writeInt(cc.maxCharactersDescription)
        protocolBuffer.buffer.writeInt(cc.maxMembers)
        protocolBuffer.buffer.writeInt(cc.minRankForAddClan)
        codec_name.encode(protocolBuffer, cc.name)
        codec_reasonForBlocking.encode(protocolBuffer, cc.reasonForBlocking)
        codec_self.encode(protocolBuffer, cc.self)
        codec_tag.encode(protocolBuffer, cc.tag)
        protocolBuffer.buffer.writeInt64(cc.timeBlocking)
        codec_users.encode(protocolBuffer, cc.users)
    }
}
