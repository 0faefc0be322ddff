/*
 * Encodes an InventorySfxCC as nine sound resources in alphabetical field order: da off and on, dd
 * off and on, healing, nitro off and on, not ready, ready. init looks up the SoundResource codec
 * once per field, and decode and encode then call the nine codecs in that same order. No counts or
 * tags are written, so each sound's position in the stream is its only identity.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.inventory.sfx

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.inventory.sfx.InventorySfxCC

class CodecInventorySfxCC : ICodec {

    /**
     * There are nine same-typed slots. A new field needs its own init line plus a line at the same
     * position in both decode and encode.
     */
    private lateinit var codec_daOffSound: ICodec
    private lateinit var codec_daOnSound: ICodec
    private lateinit var codec_ddOffSound: ICodec
    private lateinit var codec_ddOnSound: ICodec
    private lateinit var codec_healingSound: ICodec
    private lateinit var codec_nitroOffSound: ICodec
    private lateinit var codec_nitroOnSound: ICodec
    private lateinit var codec_notReadySound: ICodec
    private lateinit var codec_readySound: ICodec

    override fun init(protocol: IProtocol) {
        // All nine use the false flag, matching the non-null casts in decode.
        codec_daOffSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_daOnSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_ddOffSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_ddOnSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_healingSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_nitroOffSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_nitroOnSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_notReadySound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_readySound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = InventorySfxCC()

        // Every value has the same type, so a misordered line would not fail at the cast. It would
        // simply load the wrong sound, for example reading daOnSound into daOffSound.
        cc.daOffSound = codec_daOffSound.decode(protocolBuffer) as SoundResource
        cc.daOnSound = codec_daOnSound.decode(protocolBuffer) as SoundResource
        cc.ddOffSound = codec_ddOffSound.decode(protocolBuffer) as SoundResource
        cc.ddOnSound = codec_ddOnSound.decode(protocolBuffer) as SoundResource
        cc.healingSound = codec_healingSound.decode(protocolBuffer) as SoundResource
        cc.nitroOffSound = codec_nitroOffSound.decode(protocolBuffer) as SoundResource
        cc.nitroOnSound = codec_nitroOnSound.decode(protocolBuffer) as SoundResource
        cc.notReadySound = codec_notReadySound.decode(protocolBuffer) as SoundResource
        cc.readySound = codec_readySound.decode(protocolBuffer) as SoundResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as InventorySfxCC

        // The order here is the wire order and must stay in step with decode, line for line.
        codec_daOffSound.encode(protocolBuffer, cc.daOffSound)
        codec_daOnSound.encode(protocolBuffer, cc.daOnSound)
        codec_ddOffSound.encode(protocolBuffer, cc.ddOffSound)
        codec_ddOnSound.encode(protocolBuffer, cc.ddOnSound)
        codec_healingSound.encode(protocolBuffer, cc.healingSound)
        codec_nitroOffSound.encode(protocolBuffer, cc.nitroOffSound)
        codec_nitroOnSound.encode(protocolBuffer, cc.nitroOnSound)
        codec_notReadySound.encode(protocolBuffer, cc.notReadySound)
        codec_readySound.encode(protocolBuffer, cc.readySound)
    }
}
