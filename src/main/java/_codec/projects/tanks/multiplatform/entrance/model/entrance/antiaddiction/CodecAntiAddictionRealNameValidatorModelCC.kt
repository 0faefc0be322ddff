/*
 * Serializes an AntiAddictionRealNameValidatorModelCC as its one Boolean field, delegating both
 * directions to the Boolean codec that init obtains from the protocol, so init has to run before
 * any decode or encode.
 */
package _codec.projects.tanks.multiplatform.entrance.model.entrance.antiaddiction

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.entrance.model.entrance.antiaddiction.AntiAddictionRealNameValidatorModelCC

public class CodecAntiAddictionRealNameValidatorModelCC : ICodec {
    lateinit var codec_realNameCheckEnabled: ICodec



    public override fun init(protocol: IProtocol) {
        this.codec_realNameCheckEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        
    }

	public override fun decode(protocolBuffer: ProtocolBuffer): Any {
        // Each call builds a new instance, so decoded objects share no state.
        var result = AntiAddictionRealNameValidatorModelCC()
        // The cast expects the delegate to return a Boolean; any other type raises a
        // ClassCastException rather than a protocol error.
        result.realNameCheckEnabled = codec_realNameCheckEnabled.decode(protocolBuffer) as Boolean
        return result
    }

    public override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if(obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }

        var newObj = obj as AntiAddictionRealNameValidatorModelCC
        codec_realNameCheckEnabled.encode(protocolBuffer, newObj.realNameCheckEnabled)
    }
}
