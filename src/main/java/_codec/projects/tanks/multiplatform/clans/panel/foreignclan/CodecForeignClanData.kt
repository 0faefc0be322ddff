/*
 * Reads and writes a ForeignClanData as a fixed sequence of fields in a protocol buffer. init
 * fetches one codec for each boolean, string and list field, while the numeric fields go straight
 * to the raw buffer as 64-bit or 32-bit integers. decode and encode must visit the fields in the
 * same order, because the stream carries no field names, so any mismatch shifts every later read.
 */
package _codec.projects.tanks.multiplatform.clans.panel.foreignclan

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.clans.clan.clanmembersdata.UserData
import projects.tanks.multiplatform.clans.panel.foreignclan.ForeignClanData

class CodecForeignClanData : ICodec {

	private lateinit var codec_blocked: ICodec

	private lateinit var codec_description: ICodec

	private lateinit var codec_incomingRequestEnabled: ICodec

	private lateinit var codec_memberClan: ICodec

	private lateinit var codec_name: ICodec

	private lateinit var codec_reasonForBlocking: ICodec

	private lateinit var codec_requestInIncoming: ICodec

	private lateinit var codec_requestInOutgoing: ICodec

	private lateinit var codec_tag: ICodec

	private lateinit var codec_users: ICodec

	override fun init(protocol: IProtocol) {
		codec_blocked = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
		// The true flag marks description as optional, so it may be null; name and tag below pass
		// false and are required.
		codec_description = protocol.getCodec(TypeCodecInfo(String::class, true))
		codec_incomingRequestEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
		codec_memberClan = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
		codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
		codec_reasonForBlocking = protocol.getCodec(TypeCodecInfo(String::class, true))
		codec_requestInIncoming = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
		codec_requestInOutgoing = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
		codec_tag = protocol.getCodec(TypeCodecInfo(String::class, false))
		// Users form a list of UserData, and neither the elements nor the list itself are
		// optional.
		codec_users = protocol.getCodec(ListCodecInfo(TypeCodecInfo(UserData::class, false), false))
	}

	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val data = ForeignClanData()
		data.blocked = codec_blocked.decode(protocolBuffer) as Boolean
		// createTime and creatorId skip the codec table and are read as raw 64-bit integers from
		// the underlying buffer.
		data.createTime = protocolBuffer.buffer.readInt64()
		data.creatorId = protocolBuffer.buffer.readInt64()
		data.description = codec_description.decode(protocolBuffer) as String?
		data.flagId = protocolBuffer.buffer.readInt64()
		data.incomingRequestEnabled = codec_incomingRequestEnabled.decode(protocolBuffer) as Boolean
		// maxMembers is a raw 32-bit int, unlike the 64-bit ids and times around it.
		data.maxMembers = protocolBuffer.buffer.readInt()
		data.memberClan = codec_memberClan.decode(protocolBuffer) as Boolean
		data.minRankForAddClan = protocolBuffer.buffer.readInt()
		// A null here would fail the cast, because name is taken as a non-optional String.
		data.name = codec_name.decode(protocolBuffer) as String
		data.reasonForBlocking = codec_reasonForBlocking.decode(protocolBuffer) as String?
		data.requestInIncoming = codec_requestInIncoming.decode(protocolBuffer) as Boolean
		data.requestInOutgoing = codec_requestInOutgoing.decode(protocolBuffer) as Boolean
		data.tag = codec_tag.decode(protocolBuffer) as String
		data.timeBlocking = protocolBuffer.buffer.readInt64()
		data.users = codec_users.decode(protocolBuffer) as List<UserData>
		return data
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		// A null object is rejected instead of encoded; per the message, optional use needs the
		// annotation.
		if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
		val data = obj as ForeignClanData
		codec_blocked.encode(protocolBuffer, data.blocked)
		// The write order mirrors decode exactly, so reordering a line here without the matching
		// decode line corrupts the stream.
		protocolBuffer.buffer.writeInt64(data.createTime)
		protocolBuffer.buffer.writeInt64(data.creatorId)
		codec_description.encode(protocolBuffer, data.description)
		protocolBuffer.buffer.writeInt64(data.flagId)
		codec_incomingRequestEnabled.encode(protocolBuffer, data.incomingRequestEnabled)
		protocolBuffer.buffer.writeInt(data.maxMembers)
		codec_memberClan.encode(protocolBuffer, data.memberClan)
		protocolBuffer.buffer.writeInt(data.minRankForAddClan)
		codec_name.encode(protocolBuffer, data.name)
		codec_reasonForBlocking.encode(protocolBuffer, data.reasonForBlocking)
		codec_requestInIncoming.encode(protocolBuffer, data.requestInIncoming)
		codec_requestInOutgoing.encode(protocolBuffer, data.requestInOutgoing)
		codec_tag.encode(protocolBuffer, data.tag)
		protocolBuffer.buffer.writeInt64(data.timeBlocking)
		// users is written last, matching decode, which reads it last.
		codec_users.encode(protocolBuffer, data.users)
	}
}
