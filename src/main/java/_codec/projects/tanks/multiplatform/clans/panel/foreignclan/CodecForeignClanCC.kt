/*
 * Converts a ForeignClanCC to and from a protocol buffer, carrying only its list of ClanFlag
 * values. init must run first, because it fetches the list codec that both decode and encode use;
 * calling them earlier fails on the unset lateinit field.
 */
package _codec.projects.tanks.multiplatform.clans.panel.foreignclan

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.clans.clan.clanflag.ClanFlag
import projects.tanks.multiplatform.clans.panel.foreignclan.ForeignClanCC

class CodecForeignClanCC : ICodec {

	private lateinit var codec_flags: ICodec

	override fun init(protocol: IProtocol) {
		codec_flags = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ClanFlag::class, false), false))
	}

	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val cc = ForeignClanCC()
		cc.flags = codec_flags.decode(protocolBuffer) as List<ClanFlag>
		return cc
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		// A null object is refused, since nothing is written to mark it absent.
		if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
		val cc = obj as ForeignClanCC
		codec_flags.encode(protocolBuffer, cc.flags)
	}
}
