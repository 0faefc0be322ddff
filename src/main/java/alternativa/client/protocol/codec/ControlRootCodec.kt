/*
 * Routes control channel commands to their codecs: encode writes HashRequestCommand itself, and
 * decode reads the leading id byte and hands the rest to the nested hash response or open space
 * codec. init must run before either, since it fetches the string list codec and initializes both
 * nested codecs with the same protocol.
 */
package alternativa.client.protocol.codec

import alternativa.client.network.command.ControlCommand
import alternativa.client.network.command.control.client.HashRequestCommand
import alternativa.client.network.command.control.server.HashResponseCommandCodec
import alternativa.client.network.command.control.server.OpenSpaceCommandCodec
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo

/**
 * Control channel commands: the command id byte, then the command's body. The client sends the hash
 * request (names, then values, each a list of strings) and receives the hash response and open space
 * commands.
 */
class ControlRootCodec : ICodec {
    /**
     * String list codec used for both names and values; unset until init.
     */
    private lateinit var stringListCodec: ICodec
    private val hashResponseCodec = HashResponseCommandCodec()
    private val openSpaceCodec = OpenSpaceCommandCodec()

    override fun init(protocol: IProtocol) {
        stringListCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(String::class, false), false))
        hashResponseCodec.init(protocol)
        openSpaceCodec.init(protocol)
    }

    /**
     * Any other object, null included, reaches the else branch and throws
     * IllegalArgumentException, so server-side commands cannot be encoded here.
     */
    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        when (obj) {
            is HashRequestCommand -> {
                // The id byte leads, the same framing decode expects; names must come before
                // values, as the two lists carry no tags of their own.
                protocolBuffer.buffer.writeByte(obj.id)
                stringListCodec.encode(protocolBuffer, obj.names)
                stringListCodec.encode(protocolBuffer, obj.values)
            }
            else -> throw IllegalArgumentException("Unknown control command $obj")
        }
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        // Reading the id consumes it, so the nested codecs start at the body; an unknown id throws
        // IllegalStateException with the buffer already past that byte.
        return when (val id = protocolBuffer.buffer.readByte()) {
            ControlCommand.SV_HASH_RESPONSE -> hashResponseCodec.decode(protocolBuffer)
            ControlCommand.SV_OPEN_SPACE -> openSpaceCodec.decode(protocolBuffer)
            else -> throw IllegalStateException("Unknown control command id $id")
        }
    }
}
