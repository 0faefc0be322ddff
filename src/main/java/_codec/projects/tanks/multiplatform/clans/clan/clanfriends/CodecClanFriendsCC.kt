/*
 * Converts the clan friends state, a list of user ids, to and from the protocol buffer through a
 * single list codec that init obtains from the protocol.
 */
package _codec.projects.tanks.multiplatform.clans.clan.clanfriends

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.clans.clan.clanfriends.ClanFriendsCC

public class CodecClanFriendsCC : ICodec {
	lateinit private var codec_users : ICodec
	
	override fun init(protocol: IProtocol) {
		this.codec_users = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), true))
	}

	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val cc = ClanFriendsCC()
		// The cast allows a null list, so users may come back null, and encode hands the field to
		// the same codec as it stands.
		cc.users = codec_users.decode(protocolBuffer) as List<Long>?
		return cc
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj : Any?) {
		if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")

		val cc = obj as ClanFriendsCC
		codec_users.encode(protocolBuffer, cc.users)
	}

}
