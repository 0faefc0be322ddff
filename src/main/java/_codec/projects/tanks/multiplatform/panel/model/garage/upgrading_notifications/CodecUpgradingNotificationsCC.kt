/*
 * Serializes UpgradingNotificationsCC as one list of UpgradingNotification entries. init asks the
 * protocol for a list codec built over the element type's codec, and decode and encode hand the
 * whole list to it, so the layout of the list on the wire is decided there. init must be called
 * first to set the lateinit field.
 */
package _codec.projects.tanks.multiplatform.panel.model.garage.upgrading_notifications

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.garage.upgrading_notifications.UpgradingNotification
import projects.tanks.multiplatform.panel.model.garage.upgrading_notifications.UpgradingNotificationsCC

class CodecUpgradingNotificationsCC : ICodec {
    lateinit var codec_upgradingNotifications: ICodec

    override fun init(protocol: IProtocol) {
        codec_upgradingNotifications = protocol.getCodec(ListCodecInfo(TypeCodecInfo(UpgradingNotification::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc: UpgradingNotificationsCC = UpgradingNotificationsCC()
        // Generic types are erased at runtime, so this cast cannot check the elements; a wrongly
        // typed entry fails only when it is later read.
        cc.upgradingNotifications = this.codec_upgradingNotifications.decode(protocolBuffer) as List<UpgradingNotification>
        return cc;
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val cc = obj as UpgradingNotificationsCC
        this.codec_upgradingNotifications.encode(protocolBuffer, cc.upgradingNotifications)
    }
}
