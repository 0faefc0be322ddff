/*
 * Serializes a ServerHaltCC as its one Long field. init must run before decode or encode, because
 * both delegate to the Long codec it fetches from the protocol; until then the lateinit field
 * throws on access.
 */
package _codec.projects.tanks.multiplatform.commons.models.clienthalt

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.commons.models.clienthalt.ServerHaltCC

public class CodecServerHaltCC : ICodec {
    lateinit var codec_serverHaltTS: ICodec



    public override fun init(protocol: IProtocol) {
        this.codec_serverHaltTS = protocol.getCodec(TypeCodecInfo(Long::class, false))
        
    }

	public override fun decode(protocolBuffer: ProtocolBuffer): Any {
        var result = ServerHaltCC()
        result.serverHaltTS = codec_serverHaltTS.decode(protocolBuffer) as Long
        return result
    }

    public override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object has no field to write, so it is rejected with an exception instead of
        // writing nothing.
        if(obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }

        var newObj = obj as ServerHaltCC
        codec_serverHaltTS.encode(protocolBuffer, newObj.serverHaltTS)
    }
}
