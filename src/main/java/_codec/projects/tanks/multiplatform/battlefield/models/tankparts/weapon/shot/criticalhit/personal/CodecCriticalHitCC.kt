/*
 * Serializes a CriticalHitCC as its single preparingCritEnabled value and hands the bytes to a
 * Boolean codec that init gets from the protocol. Calling decode or encode before init leaves the
 * lateinit field unset, and the call fails.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shot.criticalhit.personal

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import platform.loading.errors.ModelNotFoundError
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shot.criticalhit.personal.CriticalHitCC

class CodecCriticalHitCC : ICodec {

    lateinit var codec_preparingCritEnabled: ICodec

    override fun init(protocol: IProtocol) {
        // The flag is false here, which is why decode casts the result to a non-null Boolean.
        codec_preparingCritEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    @Throws(ModelNotFoundError::class)
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = CriticalHitCC()
        cc.preparingCritEnabled = codec_preparingCritEnabled.decode(protocolBuffer) as Boolean
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // This codec cannot write a null object, so it rejects one before the cast.
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }

        val cc = obj as CriticalHitCC
        codec_preparingCritEnabled.encode(protocolBuffer, cc.preparingCritEnabled)
    }
}
