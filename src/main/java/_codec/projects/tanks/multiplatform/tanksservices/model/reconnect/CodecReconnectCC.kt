/*
 * Converts a ReconnectCC to and from the protocol buffer as a fixed sequence of ten fields. init
 * looks up one codec for each String, Boolean, Byte or list field. The three int fields skip
 * codecs and go straight to the underlying buffer. decode and encode walk the fields in the same
 * order, so that order is the layout on the wire. The list of ServerName2NumberItem entries goes
 * to a list codec that uses the protocol's codec for that type.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.reconnect

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.tanksservices.model.reconnect.ReconnectCC
import projects.tanks.multiplatform.tanksservices.model.reconnect.ServerName2NumberItem

/**
 * warning! ProtocolOptional is not supported while decode. It will be thrown null.
 * */
public class CodecReconnectCC : ICodec {
    private lateinit var codec_balancerServletUrl: ICodec

    private lateinit var codec_configUrlTemplate: ICodec

    private lateinit var codec_enabled: ICodec

    private lateinit var codec_enabledChooseServerByRank: ICodec

    private lateinit var codec_items: ICodec

    private lateinit var codec_rank: ICodec

    private lateinit var codec_serverPrefix: ICodec

    /**
     * Must run before decode or encode, since every codec field is lateinit. Each lookup asks for
     * a non-optional codec, and the three String fields each get their own lookup of the same
     * kind.
     */
    override fun init(protocol: IProtocol) {
        codec_balancerServletUrl = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_configUrlTemplate = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_enabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_enabledChooseServerByRank = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_items = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ServerName2NumberItem::class, false), false))
        codec_rank = protocol.getCodec(TypeCodecInfo(Byte::class, false))
        codec_serverPrefix = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val res = ReconnectCC()
        res.balancerServletUrl = codec_balancerServletUrl.decode(protocolBuffer) as String
        res.configUrlTemplate = codec_configUrlTemplate.decode(protocolBuffer) as String
        res.enabled = codec_enabled.decode(protocolBuffer) as Boolean
        res.enabledChooseServerByRank = codec_enabledChooseServerByRank.decode(protocolBuffer) as Boolean
        res.items = codec_items.decode(protocolBuffer) as List<ServerName2NumberItem>
        // maxUsersForAutoReconnect, maxUsersOnServer and serverNumber are raw ints read from the
        // buffer itself, interleaved with codec reads, so moving one of them shifts every later
        // field.
        res.maxUsersForAutoReconnect = protocolBuffer.buffer.readInt()
        res.maxUsersOnServer = protocolBuffer.buffer.readInt()
        res.rank = codec_rank.decode(protocolBuffer) as Byte
        res.serverNumber = protocolBuffer.buffer.readInt()
        res.serverPrefix = codec_serverPrefix.decode(protocolBuffer) as String
        return res
    }

    override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        if (`object` == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        // Writes the fields in exactly the order decode reads them; reordering them here without
        // the same change in decode breaks round trips.
        val castedObject = `object` as ReconnectCC
        codec_balancerServletUrl.encode(protocolBuffer, castedObject.balancerServletUrl)
        codec_configUrlTemplate.encode(protocolBuffer, castedObject.configUrlTemplate)
        codec_enabled.encode(protocolBuffer, castedObject.enabled)
        codec_enabledChooseServerByRank.encode(protocolBuffer, castedObject.enabledChooseServerByRank)
        codec_items.encode(protocolBuffer, castedObject.items)
        protocolBuffer.buffer.writeInt(castedObject.maxUsersForAutoReconnect)
        protocolBuffer.buffer.writeInt(castedObject.maxUsersOnServer)
        codec_rank.encode(protocolBuffer, castedObject.rank)
        protocolBuffer.buffer.writeInt(castedObject.serverNumber)
        codec_serverPrefix.encode(protocolBuffer, castedObject.serverPrefix)
    }
}
