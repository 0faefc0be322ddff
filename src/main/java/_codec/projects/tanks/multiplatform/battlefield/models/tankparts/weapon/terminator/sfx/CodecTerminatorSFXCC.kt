/*
 * Converts a TerminatorSFXCC to and from a ProtocolBuffer as three sounds, closed, opened and
 * servo. Each is passed to its own SoundResource codec that init fetches from the protocol, and
 * decode and encode handle them in that same order.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.sfx

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.sfx.TerminatorSFXCC

class CodecTerminatorSFXCC : ICodec {

    private lateinit var codec_closedSound: ICodec
    private lateinit var codec_openedSound: ICodec
    private lateinit var codec_servoSound: ICodec

    override fun init(protocol: IProtocol) {
        // All three lookups use identical arguments. Each result is stored in its own lateinit
        // field, and using any of them before init throws.
        codec_closedSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_openedSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_servoSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TerminatorSFXCC()

        // Each non-null cast throws if a nested codec returns null or a different type, which
        // stops decode before the remaining sounds are read.
        cc.closedSound = codec_closedSound.decode(protocolBuffer) as SoundResource
        cc.openedSound = codec_openedSound.decode(protocolBuffer) as SoundResource
        cc.servoSound = codec_servoSound.decode(protocolBuffer) as SoundResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TerminatorSFXCC

        codec_closedSound.encode(protocolBuffer, cc.closedSound)
        codec_openedSound.encode(protocolBuffer, cc.openedSound)
        codec_servoSound.encode(protocolBuffer, cc.servoSound)
    }
}
