/*
 * Converts a ColorTransformCC to and from the protocol buffer by handing its one field, the
 * colorTransforms list, to a list codec that the protocol supplies.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform.ColorTransformCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform.struct.ColorTransformStruct

class CodecColorTransformCC : ICodec {
    /**
     * Set only in init; calling decode or encode before init makes Kotlin throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var codec_colorTransforms : ICodec

    override fun init(protocol: IProtocol) {
        codec_colorTransforms = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ColorTransformStruct::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ColorTransformCC()
        // At runtime the cast checks only that the result is a List; the element types are not
        // verified here.
        cc.colorTransforms = codec_colorTransforms.decode(protocolBuffer) as List<ColorTransformStruct>
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null configuration is rejected rather than written, so nothing reaches the buffer on
        // this path.
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val cc = obj as ColorTransformCC
        codec_colorTransforms.encode(protocolBuffer, cc.colorTransforms)
    }

}
