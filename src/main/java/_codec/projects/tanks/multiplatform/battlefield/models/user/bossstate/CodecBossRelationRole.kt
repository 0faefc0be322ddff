/*
 * Maps BossRelationRole values to and from a single int in the protocol buffer. It uses no nested
 * codecs, so init has nothing to set up.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.bossstate

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.user.bossstate.BossRelationRole

class CodecBossRelationRole : ICodec {
    public override fun init(protocol: IProtocol): Unit {
    }

    public override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val itemCode = protocolBuffer.buffer.readInt()
        // Codes 0, 1 and 2 give VICTIM, INCARNATION and BOSS. Any other int, such as 3 or -1,
        // throws.
        when (itemCode) {
            0 -> return BossRelationRole.VICTIM
            1 -> return BossRelationRole.INCARNATION
            2 -> return BossRelationRole.BOSS
            else -> {
                throw Exception("Enum item not found for code " + itemCode)
            }
        }
    }

    public override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?): Unit {
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val castedObj = (obj as BossRelationRole)
        // Encoding writes the enum's ordinal, while decoding uses the fixed table above. A round
        // trip only returns the same item if the enum declares VICTIM, INCARNATION and BOSS in
        // that order.
        protocolBuffer.buffer.writeInt(castedObj.ordinal)
    }
}
