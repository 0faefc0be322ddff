/*
 * Serializes PremiumAccountAlertCC as five Booleans and one float. The Booleans go through codecs
 * that init fetches, while the float reminderCompletionPremiumTime is written raw between
 * needShowWelcomeAlert and wasShowAlertForFirstPurchasePremium. Decode and encode walk the fields
 * in the same order, so any change must be made to both.
 */
package _codec.projects.tanks.multiplatform.panel.model.premiumaccount.alert

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.premiumaccount.alert.PremiumAccountAlertCC

class CodecPremiumAccountAlertCC : ICodec {

    /**
     * There is one handle per Boolean field, and all five are requested with
     * TypeCodecInfo(Boolean::class, false).
     */
    private lateinit var codec_localRuntimeUser: ICodec
    private lateinit var codec_needShowNotificationCompletionPremium: ICodec
    private lateinit var codec_needShowWelcomeAlert: ICodec
    private lateinit var codec_wasShowAlertForFirstPurchasePremium: ICodec
    private lateinit var codec_wasShowReminderCompletionPremium: ICodec

    override fun init(protocol: IProtocol) {
        // Every handle is lateinit, so init must run before decode or encode.
        codec_localRuntimeUser = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_needShowNotificationCompletionPremium = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_needShowWelcomeAlert = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_wasShowAlertForFirstPurchasePremium = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_wasShowReminderCompletionPremium = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PremiumAccountAlertCC()

        cc.localRuntimeUser = codec_localRuntimeUser.decode(protocolBuffer) as Boolean
        cc.needShowNotificationCompletionPremium = codec_needShowNotificationCompletionPremium.decode(protocolBuffer) as Boolean
        cc.needShowWelcomeAlert = codec_needShowWelcomeAlert.decode(protocolBuffer) as Boolean
        // The float is the fourth field in the stream. It is read raw with readFloat rather than
        // through a codec, and it must stay between the third and fourth Boolean to match encode.
        cc.reminderCompletionPremiumTime = protocolBuffer.buffer.readFloat()
        cc.wasShowAlertForFirstPurchasePremium = codec_wasShowAlertForFirstPurchasePremium.decode(protocolBuffer) as Boolean
        cc.wasShowReminderCompletionPremium = codec_wasShowReminderCompletionPremium.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as PremiumAccountAlertCC

        codec_localRuntimeUser.encode(protocolBuffer, cc.localRuntimeUser)
        codec_needShowNotificationCompletionPremium.encode(protocolBuffer, cc.needShowNotificationCompletionPremium)
        codec_needShowWelcomeAlert.encode(protocolBuffer, cc.needShowWelcomeAlert)
        // The float is written raw at the same position that decode reads it, right after the
        // third Boolean.
        protocolBuffer.buffer.writeFloat(cc.reminderCompletionPremiumTime)
        codec_wasShowAlertForFirstPurchasePremium.encode(protocolBuffer, cc.wasShowAlertForFirstPurchasePremium)
        codec_wasShowReminderCompletionPremium.encode(protocolBuffer, cc.wasShowReminderCompletionPremium)
    }
}
