/*
 * Converts an AssaultCC to and from a ProtocolBuffer by handing each of its six fields to a codec
 * looked up from the protocol. init must run first, because decode and encode use the lateinit
 * codec fields and throw while those are unset. decode reads the fields and encode writes them in
 * the same fixed order, so the byte layout depends on the two methods staying matched.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault.AssaultCC
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault.AssaultSoundFX
import projects.tanks.resources.types.Tanks3DSResource

class CodecAssaultCC : ICodec {
    /**
     * Each AssaultCC field gets its own sub-codec. The three texture fields and the two model
     * fields are each looked up separately with an identical TypeCodecInfo.
     */
    private lateinit var codec_flagPedestalModel: ICodec
    private lateinit var codec_flagSprite: ICodec
    private lateinit var codec_pointBigMarker: ICodec
    private lateinit var codec_pointPedestalModel: ICodec
    private lateinit var codec_pointSmallMarker: ICodec
    private lateinit var codec_sounds: ICodec

	override fun init(protocol: IProtocol) {
        codec_flagPedestalModel = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
        codec_flagSprite = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_pointBigMarker = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_pointPedestalModel = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
        codec_pointSmallMarker = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_sounds = protocol.getCodec(TypeCodecInfo(AssaultSoundFX::class, false))
	}

	/**
	 * Creates an empty AssaultCC and fills it by reading from the buffer in field order. Each cast
	 * throws ClassCastException if a sub-codec returns a different type.
	 */
	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val cc : AssaultCC = AssaultCC()
        cc.flagPedestalModel = codec_flagPedestalModel.decode(protocolBuffer) as Tanks3DSResource;
        cc.flagSprite = codec_flagSprite.decode(protocolBuffer) as TextureResource;
        cc.pointBigMarker = codec_pointBigMarker.decode(protocolBuffer) as TextureResource;
        cc.pointPedestalModel = codec_pointPedestalModel.decode(protocolBuffer) as Tanks3DSResource;
        cc.pointSmallMarker = codec_pointSmallMarker.decode(protocolBuffer) as TextureResource;
        cc.sounds = codec_sounds.decode(protocolBuffer) as AssaultSoundFX;
        return cc;
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		// A null object is rejected with an exception before anything is written, so the buffer is
		// left untouched.
		if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
		val cc : AssaultCC = obj as AssaultCC
        // This write order must mirror decode. Reordering these lines without making the same
        // change in decode would make decode assign values to the wrong fields.
        codec_flagPedestalModel.encode(protocolBuffer, cc.flagPedestalModel);
        codec_flagSprite.encode(protocolBuffer, cc.flagSprite);
        codec_pointBigMarker.encode(protocolBuffer, cc.pointBigMarker);
        codec_pointPedestalModel.encode(protocolBuffer, cc.pointPedestalModel);
        codec_pointSmallMarker.encode(protocolBuffer, cc.pointSmallMarker);
        codec_sounds.encode(protocolBuffer, cc.sounds);
	}
}
