/*
 * Converts GarageAction values to and from a single int in the protocol buffer. decode maps codes
 * 0 through 9 to fixed constants, but encode writes the constant's ordinal, so a round trip holds
 * only while the enum's declaration order matches that table.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.logging.garage

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

import projects.tanks.multiplatform.tanksservices.model.logging.garage.GarageAction

class CodecGarageAction : ICodec {
  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val code = protocolBuffer.buffer.readInt()
    // Any code outside 0 to 9, such as -1 or 10, throws an exception rather than falling back to a
    // default value.
    when (code) {
      0 -> return GarageAction.SELECT_ITEM
      1 -> return GarageAction.EQUIP_ITEM
      2 -> return GarageAction.UNMOUNT_ITEM
      3 -> return GarageAction.BUY_ITEM
      4 -> return GarageAction.BUY_MODIFICATION
      5 -> return GarageAction.UPGRADE_ITEM
      6 -> return GarageAction.CHOOSE_COUNT
      7 -> return GarageAction.SHOW_BUY_CRYSTALS_WINDOW
      8 -> return GarageAction.PURCHASE_ACCEPTED
      9 -> return GarageAction.PURCHASE_DECLINED
      else -> throw Exception("Enum item not found for code $code")
    }
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) {
      throw Exception("Object is null. Use @ProtocolOptional annotation.")
    }
    val ordinal = (obj as GarageAction).ordinal
    protocolBuffer.buffer.writeInt(ordinal)
  }

  override fun init(protocol: IProtocol) {
  }
}
