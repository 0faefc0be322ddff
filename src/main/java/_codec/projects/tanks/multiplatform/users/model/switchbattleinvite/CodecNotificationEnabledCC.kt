/*
 * Converts a NotificationEnabledCC to and from the protocol buffer as a single Boolean, its
 * receiveBattleInvite flag. The flag is written and read through the protocol's Boolean codec.
 * init must run before decode or encode, because it stores that codec in a lateinit field that
 * throws if read before assignment. Encoding a null object throws instead of writing anything.
 */
package _codec.projects.tanks.multiplatform.users.model.switchbattleinvite

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.users.model.switchbattleinvite.NotificationEnabledCC

class CodecNotificationEnabledCC : ICodec {
    private lateinit var codec_receiveBattleInvite:ICodec

    override fun init(protocol: IProtocol) {
        codec_receiveBattleInvite = protocol.getCodec(TypeCodecInfo(Boolean::class,false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = NotificationEnabledCC()
        // The cast assumes the Boolean codec returns a Boolean, and any other result throws
        // ClassCastException.
        cc.receiveBattleInvite = codec_receiveBattleInvite.decode(protocolBuffer) as Boolean
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {
        if (optionalObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }

        val cc = optionalObject as NotificationEnabledCC
        codec_receiveBattleInvite.encode(protocolBuffer, cc.receiveBattleInvite)
    }
}
