/*
 * Serializes ClanNotifierData field by field. Lists, booleans and strings go through codecs
 * fetched from the protocol in init. clanId, minRankForJoinClan, restrictionTimeJoinClan and
 * userId skip the codecs and are read and written directly on the underlying buffer as 64-bit or
 * 32-bit integers. decode and encode walk the fields in one fixed order, so both must change
 * together. init has to run before either, since every codec field is lateinit.
 */
package _codec.projects.tanks.multiplatform.clans.notifier

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.clans.clan.permissions.ClanAction
import projects.tanks.multiplatform.clans.notifier.ClanNotifierData

class CodecClanNotifierData : ICodec {
    private lateinit var codec_clanAction : ICodec
    private lateinit var codec_clanIncoming : ICodec
    private lateinit var codec_clanMember : ICodec
    private lateinit var codec_clanName : ICodec
    private lateinit var codec_clanOutgoing : ICodec
    private lateinit var codec_clanTag : ICodec
    private lateinit var codec_incomingRequestEnabled : ICodec


    override fun init(protocol: IProtocol) {
        // Only the clanName and clanTag codecs are requested with true, matching their String?
        // casts; the three list codecs use false and are cast to non-null lists.
        codec_clanAction = protocol.getCodec(ListCodecInfo(EnumCodecInfo(ClanAction::class, false), false))
        codec_clanIncoming = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), false))
        codec_clanMember = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_clanName = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_clanOutgoing = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), false))
        codec_clanTag = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_incomingRequestEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))

    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val _container = ClanNotifierData()
        _container.clanAction = codec_clanAction.decode(protocolBuffer) as List<ClanAction>
        // clanId sits between clanAction and clanIncoming and uses no codec: it is read as a raw
        // 64-bit integer, mirroring writeInt64 in encode.
        _container.clanId = protocolBuffer.buffer.readInt64()
        _container.clanIncoming = codec_clanIncoming.decode(protocolBuffer) as List<Long>
        _container.clanMember = codec_clanMember.decode(protocolBuffer) as Boolean
        _container.clanName = codec_clanName.decode(protocolBuffer) as String?
        _container.clanOutgoing = codec_clanOutgoing.decode(protocolBuffer) as List<Long>
        _container.clanTag = codec_clanTag.decode(protocolBuffer) as String?
        _container.incomingRequestEnabled = codec_incomingRequestEnabled.decode(protocolBuffer) as Boolean
        // minRankForJoinClan is the only 32-bit field. Reading it with readInt64 would shift
        // restrictionTimeJoinClan and userId by four bytes.
        _container.minRankForJoinClan = protocolBuffer.buffer.readInt()
        _container.restrictionTimeJoinClan = protocolBuffer.buffer.readInt64()
        // userId is the last value consumed, so after decode the buffer position sits just past
        // these final eight bytes.
        _container.userId = protocolBuffer.buffer.readInt64()
        return _container
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object is rejected before the cast, so the caller sees this message instead of a
        // cast failure.
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val _container = obj as ClanNotifierData
        codec_clanAction.encode(protocolBuffer, _container.clanAction)
        protocolBuffer.buffer.writeInt64(_container.clanId)
        codec_clanIncoming.encode(protocolBuffer, _container.clanIncoming)
        codec_clanMember.encode(protocolBuffer, _container.clanMember)
        codec_clanName.encode(protocolBuffer, _container.clanName)
        codec_clanOutgoing.encode(protocolBuffer, _container.clanOutgoing)
        codec_clanTag.encode(protocolBuffer, _container.clanTag)
        codec_incomingRequestEnabled.encode(protocolBuffer, _container.incomingRequestEnabled)
        protocolBuffer.buffer.writeInt(_container.minRankForJoinClan)
        protocolBuffer.buffer.writeInt64(_container.restrictionTimeJoinClan)
        protocolBuffer.buffer.writeInt64(_container.userId)
    }

}
