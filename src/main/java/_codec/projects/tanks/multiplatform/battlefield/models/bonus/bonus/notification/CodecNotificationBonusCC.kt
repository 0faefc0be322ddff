/*
 * Moves a NotificationBonusCC through the stream as two strings and a sound resource. Each is
 * requested with the flag set to true, and decode casts all three results to nullable types, so
 * any of these fields may be null after decoding.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.bonus.bonus.notification

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.notification.NotificationBonusCC

class CodecNotificationBonusCC : ICodec {

    private lateinit var codec_notificationMessage: ICodec
    private lateinit var codec_notificationMessageContainsUid: ICodec
    private lateinit var codec_soundNotification: ICodec

    override fun init(protocol: IProtocol) {
        // All three use true, matching the String? and SoundResource? casts in decode.
        codec_notificationMessage = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_notificationMessageContainsUid = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_soundNotification = protocol.getCodec(TypeCodecInfo(SoundResource::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = NotificationBonusCC()

        // The order is message, message containing uid, then sound. encode writes the same three
        // values in the same order.
        cc.notificationMessage = codec_notificationMessage.decode(protocolBuffer) as String?
        cc.notificationMessageContainsUid = codec_notificationMessageContainsUid.decode(protocolBuffer) as String?
        cc.soundNotification = codec_soundNotification.decode(protocolBuffer) as SoundResource?

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Only the container itself must be non-null. Its fields are passed to the sub-codecs as
        // they are, nulls included.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as NotificationBonusCC

        codec_notificationMessage.encode(protocolBuffer, cc.notificationMessage)
        codec_notificationMessageContainsUid.encode(protocolBuffer, cc.notificationMessageContainsUid)
        codec_soundNotification.encode(protocolBuffer, cc.soundNotification)
    }
}
