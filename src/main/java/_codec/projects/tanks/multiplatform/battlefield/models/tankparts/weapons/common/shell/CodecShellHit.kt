/*
 * Serializes a ShellHit as a raw int shotId followed by two lists: first the ShellState list, then
 * the TargetPosition list. Each list uses a codec that init builds from its element type. decode
 * and encode must keep the order shotId, states, targets.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.TargetPosition
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell.ShellHit
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell.ShellState

class CodecShellHit : ICodec {

    private lateinit var codec_states: ICodec
    private lateinit var codec_targets: ICodec

    override fun init(protocol: IProtocol) {
        // Each list codec is requested by wrapping the element's TypeCodecInfo in a ListCodecInfo.
        // How the length and the elements are written is decided by the codec the protocol
        // returns, not here.
        codec_states = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ShellState::class, false), false))
        codec_targets = protocol.getCodec(ListCodecInfo(TypeCodecInfo(TargetPosition::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShellHit()

        cc.shotId = protocolBuffer.buffer.readInt()
        // The casts to List<ShellState> and List<TargetPosition> are unchecked for the element
        // type. A wrong element passes here and fails only later, when it is used.
        cc.states = codec_states.decode(protocolBuffer) as List<ShellState>
        cc.targets = codec_targets.decode(protocolBuffer) as List<TargetPosition>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ShellHit

        protocolBuffer.buffer.writeInt(cc.shotId)
        codec_states.encode(protocolBuffer, cc.states)
        codec_targets.encode(protocolBuffer, cc.targets)
    }
}
