/*
 * Converts a MobileQuestProfileCC to and from a ProtocolBuffer as a 32-bit step number, then a
 * Boolean passed through a codec fetched from the protocol, then a 64-bit remaining time. init
 * must run before decode or encode, because the Boolean codec is held in a lateinit field.
 */
package _codec.projects.tanks.multiplatform.panel.model.mobilequest.profile

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.mobilequest.profile.MobileQuestProfileCC

class CodecMobileQuestProfileCC() : ICodec {
    /**
     * Set only in init; calling decode or encode before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var codec_eventMember: ICodec

    override fun init(protocol: IProtocol) {
        codec_eventMember = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    /**
     * Reads in the same order that encode writes; swapping any two reads shifts every later value
     * onto the wrong property.
     */
    override fun decode(protocolBuffer: ProtocolBuffer): MobileQuestProfileCC = MobileQuestProfileCC().apply {
        currentStep = protocolBuffer.buffer.readInt()
        eventMember = codec_eventMember.decode(protocolBuffer) as Boolean
        remainingTimeInSec = protocolBuffer.buffer.readInt64()
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        (obj as MobileQuestProfileCC).apply {
            protocolBuffer.buffer.writeInt(currentStep)
            codec_eventMember.encode(protocolBuffer, eventMember)
            protocolBuffer.buffer.writeInt64(remainingTimeInSec)
        }
    }
}
