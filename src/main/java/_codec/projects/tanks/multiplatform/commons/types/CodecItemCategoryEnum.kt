/*
 * Converts ItemCategoryEnum to and from one int. decode reads the int and picks a constant from a
 * fixed table of seventeen codes, 0 through 16, throwing for any other value, while encode writes
 * the constant's ordinal. Both directions agree only while the enum declares its constants in this
 * table's order.
 */
package _codec.projects.tanks.multiplatform.commons.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum

class CodecItemCategoryEnum : ICodec {
    override fun decode(protocolBuffer: ProtocolBuffer): ItemCategoryEnum {
        // For example, a stored 13 decodes to CONTAINER, while 17 or -1 reaches the else branch
        // and throws with the code in the message.
        val code = protocolBuffer.buffer.readInt()
        return when(code) {
            0 -> ItemCategoryEnum.WEAPON
            1 -> ItemCategoryEnum.ARMOR
            2 -> ItemCategoryEnum.PAINT
            3 -> ItemCategoryEnum.INVENTORY
            4 -> ItemCategoryEnum.PLUGIN
            5 -> ItemCategoryEnum.KIT
            6 -> ItemCategoryEnum.EMBLEM
            7 -> ItemCategoryEnum.CRYSTAL
            8 -> ItemCategoryEnum.PRESENT
            9 -> ItemCategoryEnum.GIVEN_PRESENT
            10 -> ItemCategoryEnum.RESISTANCE_MODULE
            11 -> ItemCategoryEnum.DEVICE
            12 -> ItemCategoryEnum.LICENSE
            13 -> ItemCategoryEnum.CONTAINER
            14 -> ItemCategoryEnum.DRONE
            15 -> ItemCategoryEnum.SKIN
            16 -> ItemCategoryEnum.MOBILE_LOOT_BOX
            else -> throw Exception("Enum item not found for code $code")
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, dataObject: Any?) {
        // Null is rejected with an exception, never written as a default code.
        if (dataObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val enum = dataObject as ItemCategoryEnum
        protocolBuffer.buffer.writeInt(enum.ordinal)
    }

    override fun init(protocol: IProtocol) {

    }
}
