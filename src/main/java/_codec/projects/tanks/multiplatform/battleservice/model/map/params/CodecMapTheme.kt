/*
 * Maps MapTheme to and from one Int. decode accepts codes 0 to 8 and throws for any other value,
 * and encode writes the constant's ordinal.
 */
package _codec.projects.tanks.multiplatform.battleservice.model.map.params

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battleservice.model.map.params.MapTheme

class CodecMapTheme : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Round trips hold only while this table follows MapTheme's declaration order. Code 4
        // decodes to SUMMER_DAY, and 9 throws "Enum item not found for code 9".
        return when (code) {
            0 -> MapTheme.SUMMER
            1 -> MapTheme.WINTER
            2 -> MapTheme.DAY
            3 -> MapTheme.NIGHT
            4 -> MapTheme.SUMMER_DAY
            5 -> MapTheme.SUMMER_NIGHT
            6 -> MapTheme.WINTER_DAY
            7 -> MapTheme.WINTER_NIGHT
            8 -> MapTheme.SPACE
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val code = (obj as MapTheme).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
