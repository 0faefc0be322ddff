/*
 * Reads and writes a DamageType as one int. decode looks the int up in a fixed table of codes 0 to
 * 17, and encode writes the constant's ordinal. That table is what ties each wire code to a
 * constant when decoding.
 */
package _codec.projects.tanks.multiplatform.battlefield.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.types.DamageType

class CodecDamageType() : ICodec {


    override fun init(protocol: IProtocol) {
      
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        var value = protocolBuffer.buffer.readInt()
        // A code outside the table, such as 18 or -1, reaches the else branch and throws instead
        // of yielding a value.
        return when (value) {

            0 -> DamageType.SMOKY
            1 -> DamageType.SMOKY_CRITICAL
            2 -> DamageType.FIREBIRD
            3 -> DamageType.FIREBIRD_OVERHEAT
            4 -> DamageType.TWINS
            5 -> DamageType.RAILGUN
            6 -> DamageType.ISIS
            7 -> DamageType.MINE
            8 -> DamageType.THUNDER
            9 -> DamageType.RICOCHET
            10 -> DamageType.FREEZE
            11 -> DamageType.SHAFT
            12 -> DamageType.MACHINE_GUN
            13 -> DamageType.SHOTGUN
            14 -> DamageType.ROCKET
            15 -> DamageType.ARTILLERY
            16 -> DamageType.TERMINATOR
            17 -> DamageType.BOMB
            else -> throw Exception("Enum item not found for code $value")
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
      if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
      // The ordinal is written without checking the decode table, and an argument that is not a
      // DamageType fails the cast with ClassCastException.
      var value = (obj as DamageType).ordinal
      protocolBuffer.buffer.writeInt(value)
    }
}
