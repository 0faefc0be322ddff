/*
 * Serializes TutorialHintsCC as nothing but its tutorialHintsData, passing both directions to the
 * codec the protocol supplies for TutorialHintsData. init must run first: it fills the lateinit
 * codec, and decode or encode before it throws UninitializedPropertyAccessException.
 */
package _codec.projects.tanks.multiplatform.panel.model.tutorialhints

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.tutorialhints.TutorialHintsCC
import projects.tanks.multiplatform.panel.model.tutorialhints.TutorialHintsData

class CodecTutorialHintsCC : ICodec {

    private lateinit var codec_tutorialHintsData: ICodec

    override fun init(protocol: IProtocol) {
        codec_tutorialHintsData = protocol.getCodec(TypeCodecInfo(TutorialHintsData::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TutorialHintsCC()

        cc.tutorialHintsData = codec_tutorialHintsData.decode(protocolBuffer) as TutorialHintsData

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object is rejected with a plain Exception; any other wrong type fails at the cast
        // below with ClassCastException.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TutorialHintsCC

        codec_tutorialHintsData.encode(protocolBuffer, cc.tutorialHintsData)
    }
}
