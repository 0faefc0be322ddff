/*
 * Serializes ServerHaltEntranceCC, whose only field is the serverHalt flag, by handing it to the
 * protocol's Boolean codec. init must run before decode or encode, because that codec is held in a
 * lateinit field.
 */
package _codec.projects.tanks.multiplatform.entrance.model.entrance.clienthalt

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.entrance.model.entrance.clienthalt.ServerHaltEntranceCC

class CodecServerHaltEntranceCC : ICodec {
    private lateinit var codec_serverHalt: ICodec

    override fun init(protocol: IProtocol) {
        codec_serverHalt = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ServerHaltEntranceCC()
        // Each call builds a fresh object and fills it from the Boolean codec's output.
        cc.serverHalt = codec_serverHalt.decode(protocolBuffer) as Boolean
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, any: Any?) {
        // A value of any type other than ServerHaltEntranceCC fails at the cast below with
        // ClassCastException.
        if (any == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val cc = any as ServerHaltEntranceCC
        codec_serverHalt.encode(protocolBuffer, cc.serverHalt)
    }
}
