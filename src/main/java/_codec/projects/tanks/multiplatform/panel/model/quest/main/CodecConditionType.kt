/*
 * Converts a ConditionType to and from a single int: encode writes the constant's Kotlin ordinal,
 * and decode looks the int up in a sixty-entry table covering codes 0 to 59. Round trips hold only
 * while each table position matches the enum's declaration order. A new constant must therefore be
 * appended to the enum and given the next code here, and reordering constants changes the meaning
 * of stored or sent codes.
 */
package _codec.projects.tanks.multiplatform.panel.model.quest.main

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.quest.main.ConditionType

public class CodecConditionType : ICodec {
  public override fun init(protocol: IProtocol): Unit {
  }

  public override fun decode(protocolBuffer: ProtocolBuffer): Any {
    // For example, KILL is written as 10 and read back as KILL through this table, while a code of
    // 60 or more, or any negative code, has no entry and throws.
    fun getEnumByOrdinal(ordinal: Int): ConditionType = when(ordinal) {
      0 -> ConditionType.WIN_BATTLE
      1 -> ConditionType.END_BATTLE
      2 -> ConditionType.EARN_CRYSTALS
      3 -> ConditionType.LINK_EMAIL
      4 -> ConditionType.CONFIRM_EMAIL
      5 -> ConditionType.ENTER_BATTLE
      6 -> ConditionType.FLAG_DELIVERED
      7 -> ConditionType.POINT_CAPTURE
      8 -> ConditionType.TAKE_BONUS
      9 -> ConditionType.ACTIVATE_INVENTORY
      10 -> ConditionType.KILL
      11 -> ConditionType.DAMAGE
      12 -> ConditionType.SCORE
      13 -> ConditionType.ULTIMATE_ACTIVATED
      14 -> ConditionType.RANK_UP
      15 -> ConditionType.BUY_GARAGE_ITEM
      16 -> ConditionType.XP
      17 -> ConditionType.ACTIVATE_OR_TAKE_INVENTORY
      18 -> ConditionType.KILL_BOSS
      19 -> ConditionType.KILL_FROM_MINE
      20 -> ConditionType.KILL_FROM_LONG_RANGE_WEAPON
      21 -> ConditionType.COMPLETE_QUEST
      22 -> ConditionType.KILL_TARGET_IN_PAINT
      23 -> ConditionType.TOP3_IN_TEAM
      24 -> ConditionType.KILL_FROM_ISIS
      25 -> ConditionType.WIN_WITH_TEAM
      26 -> ConditionType.KILL_FROM_MELEE_RANGE_WEAPON
      27 -> ConditionType.KILL_FROM_CLOSE_RANGE_WEAPON
      28 -> ConditionType.KILL_FROM_MAMMOTH_OVERDRIVE
      29 -> ConditionType.KILL_FROM_MEDIUM_RANGE_WEAPON
      30 -> ConditionType.TAKE_OR_ACTIVATE_SUPPLIES
      31 -> ConditionType.USE_BATTERY
      32 -> ConditionType.KILL_WITH_PASSIVE_DRONE
      33 -> ConditionType.KILL_WITH_ASSAULT_DRONE
      34 -> ConditionType.KILL_WITH_DEFENSIVE_DRONE
      35 -> ConditionType.KILL_WITH_SUPPORT_DRONE
      36 -> ConditionType.COMPLETE_QUEST_N_TIMES
      37 -> ConditionType.KILL_LIGHT_HULL
      38 -> ConditionType.KILL_MEDIUM_HULL
      39 -> ConditionType.KILL_HEAVY_HULL
      40 -> ConditionType.KILL_ULTIMATE_ARES
      41 -> ConditionType.KILL_WITH_WEAPON
      42 -> ConditionType.KILL_WITH_HULL
      43 -> ConditionType.ACTIVATE_MINE
      44 -> ConditionType.KILL_WITH_LIGHT_HULL
      45 -> ConditionType.KILL_WITH_MEDIUM_HULL
      46 -> ConditionType.KILL_WITH_HEAVY_HULL
      47 -> ConditionType.KILL_WITH_CRITICAL
      48 -> ConditionType.CRITICAL_HIT_OR_HEAL
      49 -> ConditionType.ENABLE_PUSH_NOTIFICATIONS
      50 -> ConditionType.MOUNT_ITEM_CLASS
      51 -> ConditionType.COMPLETE_DAILY_QUEST
      52 -> ConditionType.COMPLETE_WEEKLY_QUEST
      53 -> ConditionType.OPEN_CONTAINER
      54 -> ConditionType.BUY_ITEM_IN_SHOP
      55 -> ConditionType.EARN_STARS
      56 -> ConditionType.HAVE_ITEM_WITH_UPGRADE_LEVEL
      57 -> ConditionType.EARN_GEAR_SCORE
      58 -> ConditionType.REWARD_QUEST
      // Any constant declared after these sixty would encode to 60 or higher and then fail to
      // decode.
      59 -> ConditionType.HAVE_ITEM_WITH_MODIFICATION_LEVEL
      else -> throw Exception("Enum item not found for code $ordinal")
    }
    // The int is read before the lookup, so an unknown code has already been taken from the buffer
    // by the time the exception is thrown.
    val ordinal = protocolBuffer.buffer.readInt()
    return getEnumByOrdinal(ordinal)
  }

  public override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
    if (`object` == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    // Null is rejected first, so only a real ConditionType reaches the ordinal write, and a value
    // of any other type throws ClassCastException.
    val value_ = `object` as ConditionType
    protocolBuffer.buffer.writeInt(value_.ordinal)
  }
}
