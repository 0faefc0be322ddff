/*
 * Encodes a ShellState as a raw int clientTime followed by direction and position, both through
 * Vector3 codecs fetched in init. The field order is the wire layout. Swapping two reads in decode
 * without swapping the matching writes in encode misreads every field that follows.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell

import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell.ShellState

class CodecShellState : ICodec {

    private lateinit var codec_direction: ICodec
    private lateinit var codec_position: ICodec

    override fun init(protocol: IProtocol) {
        codec_direction = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        codec_position = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShellState()

        // clientTime is the only field that bypasses a sub-codec. It is read with readInt and held
        // as a Kotlin Int.
        cc.clientTime = protocolBuffer.buffer.readInt()
        cc.direction = codec_direction.decode(protocolBuffer) as Vector3
        cc.position = codec_position.decode(protocolBuffer) as Vector3

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ShellState

        protocolBuffer.buffer.writeInt(cc.clientTime)
        codec_direction.encode(protocolBuffer, cc.direction)
        codec_position.encode(protocolBuffer, cc.position)
    }
}
