/*
 * Converts a TerminatorCC to and from a ProtocolBuffer by nesting two other configurations. The
 * primary part goes to the codec the protocol returns for RailgunCC, the secondary part to the one
 * returned for RocketLauncherCC, and a float, secondaryKickback, follows them. init must resolve
 * both nested codecs before decode or encode is called.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun.RailgunCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.TerminatorCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.RocketLauncherCC

class CodecTerminatorCC : ICodec {

    private lateinit var codec_primaryCC: ICodec
    private lateinit var codec_secondaryCC: ICodec

    override fun init(protocol: IProtocol) {
        codec_primaryCC = protocol.getCodec(TypeCodecInfo(RailgunCC::class, false))
        codec_secondaryCC = protocol.getCodec(TypeCodecInfo(RocketLauncherCC::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TerminatorCC()

        // The primary part's bytes come first. How many bytes each nested part takes is decided by
        // its own codec, so this codec only fixes their order.
        cc.primaryCC = codec_primaryCC.decode(protocolBuffer) as RailgunCC
        cc.secondaryCC = codec_secondaryCC.decode(protocolBuffer) as RocketLauncherCC
        cc.secondaryKickback = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TerminatorCC

        codec_primaryCC.encode(protocolBuffer, cc.primaryCC)
        codec_secondaryCC.encode(protocolBuffer, cc.secondaryCC)
        protocolBuffer.buffer.writeFloat(cc.secondaryKickback)
    }
}
