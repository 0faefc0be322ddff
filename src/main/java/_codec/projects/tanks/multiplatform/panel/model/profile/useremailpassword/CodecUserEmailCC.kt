/*
 * Serializes UserEmailCC as an optional String email followed by a Boolean emailConfirmed, each
 * through a codec fetched in init. Decode reads them in the same order that encode writes them.
 */
package _codec.projects.tanks.multiplatform.panel.model.profile.useremailpassword

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.profile.useremailpassword.UserEmailCC

class CodecUserEmailCC : ICodec {

    private lateinit var codec_email: ICodec
    private lateinit var codec_emailConfirmed: ICodec

    override fun init(protocol: IProtocol) {
        // The email codec is requested with the flag set to true, and decode casts to String?, so
        // email may decode as null.
        codec_email = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_emailConfirmed = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = UserEmailCC()

        cc.email = codec_email.decode(protocolBuffer) as String?
        cc.emailConfirmed = codec_emailConfirmed.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as UserEmailCC

        // Email goes first and emailConfirmed follows it, in both directions.
        codec_email.encode(protocolBuffer, cc.email)
        codec_emailConfirmed.encode(protocolBuffer, cc.emailConfirmed)
    }
}
