/*
 * Converts a clan flag to and from the protocol buffer: init fetches sub-codecs for the image and
 * the name, then decode and encode walk image, id and name in that same order, so both methods
 * must change together.
 */
package _codec.projects.tanks.multiplatform.clans.clan.clanflag

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.clans.clan.clanflag.ClanFlag

public class CodecClanFlag : ICodec {
	/**
	 * Unset until init runs, so calling decode or encode before init fails on this lateinit
	 * property.
	 */
	lateinit private var codec_flagImage : ICodec
	lateinit private var codec_name : ICodec
	
	override fun init(protocol: IProtocol) {
		this.codec_flagImage = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
		this.codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
	}

	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val flag = ClanFlag()
		flag.flagImage = codec_flagImage.decode(protocolBuffer) as ImageResource
		// The id needs no sub-codec and is read raw as a 64-bit integer, between the image and the
		// name.
		flag.id = protocolBuffer.buffer.readInt64()
		flag.name = codec_name.decode(protocolBuffer) as String
		return flag
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj : Any?) {
		if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")

		val flag = obj as ClanFlag
		codec_flagImage.encode(protocolBuffer, flag.flagImage)
		protocolBuffer.buffer.writeInt64(flag.id)
		codec_name.encode(protocolBuffer, flag.name)
	}

}
