/*
 * Decodes an open-space command from a single Long space id. The id is read with the protocol's
 * Long codec, which is set up in init; encoding is not supported.
 */
package alternativa.client.network.command.control.server

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class OpenSpaceCommandCodec : ICodec {
    lateinit private var IDCodec: ICodec

    override fun init(protocol: IProtocol) {
        IDCodec = protocol.getCodec(Long::class)
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any = OpenSpaceCommand(IDCodec.decode(protocolBuffer) as Long)

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        throw UnsupportedOperationException()
    }
}
