/*
 * Serializes an AssaultSoundFX, the type of AssaultCC's sounds field, as four SoundResource values
 * in a fixed order. Each value goes through its own codec, taken from the protocol in init. init
 * has to be called before decode or encode, because the lateinit codec fields are unset until
 * then.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault.AssaultSoundFX

class CodecAssaultSoundFX : ICodec {
    private lateinit var codec_flagDropSound: ICodec
    private lateinit var codec_flagReturnSound: ICodec
    private lateinit var codec_flagTakeSound: ICodec
    private lateinit var codec_winSound: ICodec

	override fun init(protocol: IProtocol) {
        codec_flagDropSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_flagReturnSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_flagTakeSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_winSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
	}

	/**
	 * Reads the four sounds in the order drop, return, take, win, matching encode. A value of any
	 * other type fails the cast.
	 */
	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val fx : AssaultSoundFX = AssaultSoundFX()
        fx.flagDropSound = codec_flagDropSound.decode(protocolBuffer) as SoundResource;
        fx.flagReturnSound = codec_flagReturnSound.decode(protocolBuffer) as SoundResource;
        fx.flagTakeSound = codec_flagTakeSound.decode(protocolBuffer) as SoundResource;
        fx.winSound = codec_winSound.decode(protocolBuffer) as SoundResource;
        return fx;
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		// Null is refused with an exception before any bytes are written.
		if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
		val fx : AssaultSoundFX = obj as AssaultSoundFX
        // Uses the same drop, return, take, win order as decode, so a buffer written here reads
        // back into the same fields.
        codec_flagDropSound.encode(protocolBuffer, fx.flagDropSound);
        codec_flagReturnSound.encode(protocolBuffer, fx.flagReturnSound);
        codec_flagTakeSound.encode(protocolBuffer, fx.flagTakeSound);
        codec_winSound.encode(protocolBuffer, fx.winSound);
	}
}
