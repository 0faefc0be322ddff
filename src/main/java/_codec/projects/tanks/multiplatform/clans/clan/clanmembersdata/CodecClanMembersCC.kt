/*
 * Converts the clan members state to and from the protocol buffer; the whole object is one list of
 * user records, handled by a list codec that init builds over the UserData type codec.
 */
package _codec.projects.tanks.multiplatform.clans.clan.clanmembersdata

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.clans.clan.clanmembersdata.ClanMembersCC
import projects.tanks.multiplatform.clans.clan.clanmembersdata.UserData

public class CodecClanMembersCC : ICodec {
	lateinit private var codec_users : ICodec
	
	override fun init(protocol: IProtocol) {
		this.codec_users = protocol.getCodec(ListCodecInfo(TypeCodecInfo(UserData::class, false), false))
	}

	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val cc = ClanMembersCC()
		// Unlike the friends list, this cast is non-null, so a null result from the list codec
		// would throw here.
		cc.users = codec_users.decode(protocolBuffer) as List<UserData>
		return cc
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj : Any?) {
		if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")

		val cc = obj as ClanMembersCC
		codec_users.encode(protocolBuffer, cc.users)
	}

}
