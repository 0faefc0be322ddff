/*
 * Maps ContainerItemCategory to and from a raw Int with no nested codecs, which is why init is
 * empty.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.container

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

import projects.tanks.multiplatform.garage.models.item.container.ContainerItemCategory

public class CodecContainerItemCategory : ICodec {
    public override fun init(protocol: IProtocol) {
    }

    public override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val buffer: Int = protocolBuffer.buffer.readInt()
        // Decoding uses the fixed codes 0 to 5, while encode writes the ordinal. A value therefore
        // round-trips only if its ordinal equals its code here, for example RARE must have ordinal
        // 2. Any other Int, such as 6, throws.
        return when (buffer) {
            0 -> ContainerItemCategory.COMMON
            1 -> ContainerItemCategory.UNCOMMON
            2 -> ContainerItemCategory.RARE
            3 -> ContainerItemCategory.EPIC
            4 -> ContainerItemCategory.LEGENDARY
            5 -> ContainerItemCategory.EXOTIC
            else -> throw Exception("Enum item not found for code $buffer")
        }
    }

    public override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        if (`object` == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val value: Int = (`object` as ContainerItemCategory).ordinal
        protocolBuffer.buffer.writeInt(value)
    }
}
