/*
 * Converts a UserActionsLoggerCC to and from a protocol buffer as its single loggingEnabled
 * boolean, passing the bytes to the Boolean codec the protocol supplies. init must run first to
 * fetch that codec; decode and encode then handle the one field.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.logging

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.tanksservices.model.logging.UserActionsLoggerCC

class CodecUserActionsLoggerCC : ICodec {
    /**
     * Set only by init, so a decode or encode before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var codec_loggingEnabled: ICodec

    override fun init(protocol: IProtocol) {
        this.codec_loggingEnabled = protocol.getCodec(TypeCodecInfo(
                Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = UserActionsLoggerCC()
        cc.loggingEnabled = this.codec_loggingEnabled.decode(protocolBuffer) as Boolean
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        if (`object` == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        } else {
            // A non-null object of another type fails here with ClassCastException.
            val cc = `object` as UserActionsLoggerCC
            this.codec_loggingEnabled.encode(protocolBuffer, cc.loggingEnabled)
            return
        }
    }
}
