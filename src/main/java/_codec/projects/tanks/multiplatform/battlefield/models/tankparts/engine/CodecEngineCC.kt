/*
 * Converts an EngineCC to and from a ProtocolBuffer as five sound resources in a fixed order:
 * idle, moving, start moving, start, stop moving. init fetches one sound codec per field from the
 * protocol and must run before decode or encode, since every field is lateinit. decode and encode
 * walk the fields in the same order, and that order is the wire format; reordering one side alone
 * shifts each later sound into the wrong field.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.engine

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.tankparts.engine.EngineCC

class CodecEngineCC : ICodec {

    private lateinit var codec_engineIdleSound: ICodec

    private lateinit var codec_engineMovingSound: ICodec

    private lateinit var codec_engineStartMovingSound: ICodec

    private lateinit var codec_engineStartSound: ICodec

    private lateinit var codec_engineStopMovingSound: ICodec

    override fun init(protocol: IProtocol) {
        // All five lookups pass the same TypeCodecInfo, so each field uses whatever codec the
        // protocol returns for that SoundResource type.
        codec_engineIdleSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_engineMovingSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_engineStartMovingSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_engineStartSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_engineStopMovingSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc: EngineCC = EngineCC()
        cc.engineIdleSound = codec_engineIdleSound.decode(protocolBuffer) as SoundResource
        cc.engineMovingSound = codec_engineMovingSound.decode(protocolBuffer) as SoundResource
        cc.engineStartMovingSound = codec_engineStartMovingSound.decode(protocolBuffer) as SoundResource
        cc.engineStartSound = codec_engineStartSound.decode(protocolBuffer) as SoundResource
        cc.engineStopMovingSound = codec_engineStopMovingSound.decode(protocolBuffer) as SoundResource
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null throws before anything is written, so a failed encode leaves the buffer untouched.
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val cc: EngineCC = obj as EngineCC
        codec_engineIdleSound.encode(protocolBuffer, cc.engineIdleSound)
        codec_engineMovingSound.encode(protocolBuffer, cc.engineMovingSound)
        codec_engineStartMovingSound.encode(protocolBuffer, cc.engineStartMovingSound)
        codec_engineStartSound.encode(protocolBuffer, cc.engineStartSound)
        codec_engineStopMovingSound.encode(protocolBuffer, cc.engineStopMovingSound)
    }
}
