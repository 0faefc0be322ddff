/*
 * Reads and writes a ClanPanelNotificationCC as two raw ints, numberNotifications then
 * restrictionTimeJoinClanInSec; there are no sub-codecs, so init is empty.
 */
package _codec.projects.tanks.multiplatform.clans.panel.notification

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.clans.panel.notification.ClanPanelNotificationCC

class CodecClanPanelNotificationCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ClanPanelNotificationCC()

        cc.numberNotifications = protocolBuffer.buffer.readInt()
        // The order of these two reads must match the two writeInt calls in encode; since both are
        // plain ints, swapping only one side would silently exchange the values.
        cc.restrictionTimeJoinClanInSec = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ClanPanelNotificationCC

        protocolBuffer.buffer.writeInt(cc.numberNotifications)
        protocolBuffer.buffer.writeInt(cc.restrictionTimeJoinClanInSec)
    }
}
