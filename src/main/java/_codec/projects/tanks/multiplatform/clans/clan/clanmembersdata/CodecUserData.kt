/*
 * Reads and writes one clan member record field by field: plain integers for dateInClanInSec,
 * deaths, kills and score, 64-bit values for lastVisitTime and userId, and the permission through
 * an enum codec fetched in init. Encode mirrors the decode order exactly, and that order is the
 * wire layout.
 */
package _codec.projects.tanks.multiplatform.clans.clan.clanmembersdata

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import projects.tanks.multiplatform.clans.clan.clanmembersdata.UserData
import projects.tanks.multiplatform.clans.clan.permissions.ClanPermission

public class CodecUserData : ICodec {
	lateinit private var codec_permission : ICodec
	
	override fun init(protocol: IProtocol) {
		this.codec_permission = protocol.getCodec(EnumCodecInfo(ClanPermission::class, true))
	}

	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val data = UserData()
		data.dateInClanInSec = protocolBuffer.buffer.readInt()
		data.deaths = protocolBuffer.buffer.readInt()
		data.kills = protocolBuffer.buffer.readInt()
		data.lastVisitTime = protocolBuffer.buffer.readInt64()
		// The cast admits null, so permission can decode as null; no other field here can.
		data.permission = codec_permission.decode(protocolBuffer) as ClanPermission?
		data.score = protocolBuffer.buffer.readInt()
		data.userId = protocolBuffer.buffer.readInt64()
		return data
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj : Any?) {
		// A null record is rejected outright rather than written as absent.
		if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")

		val data = obj as UserData
		protocolBuffer.buffer.writeInt(data.dateInClanInSec)
		protocolBuffer.buffer.writeInt(data.deaths)
		protocolBuffer.buffer.writeInt(data.kills)
		protocolBuffer.buffer.writeInt64(data.lastVisitTime)
		codec_permission.encode(protocolBuffer, data.permission)
		protocolBuffer.buffer.writeInt(data.score)
		protocolBuffer.buffer.writeInt64(data.userId)
	}

}
