/*
 * Serializes ClanPermissionsCC, whose only field is a list of ClanAction, by delegating to a list
 * codec that init obtains from the protocol. init must therefore run before decode or encode.
 */
package _codec.projects.tanks.multiplatform.clans.clan.permissions

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import projects.tanks.multiplatform.clans.clan.permissions.ClanAction
import projects.tanks.multiplatform.clans.clan.permissions.ClanPermissionsCC

class CodecClanPermissionsCC (

) : ICodec {
    private lateinit var codec_actions: ICodec

    override fun init(protocol: IProtocol) {
        // Both the list and its elements are marked non-nullable, and the element info names
        // ClanAction as an enum type.
        codec_actions = protocol.getCodec(ListCodecInfo(EnumCodecInfo(ClanAction::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ClanPermissionsCC()
        // This cast is unchecked, so element types are not verified here.
        cc.actions = codec_actions.decode(protocolBuffer) as List<ClanAction>
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, value: Any?) {
        // A null ClanPermissionsCC is rejected. Otherwise its actions list is passed as is to the
        // list codec.
        if (value == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val cc = value as ClanPermissionsCC
        codec_actions.encode(protocolBuffer, cc.actions)
    }
}
