/*
 * Converts ItemGarageProperty to and from one int in the protocol buffer. decode reads the int and
 * resolves it through a fixed table of ninety-three codes, 0 through 92, throwing on any other
 * value, while encode writes only the constant's ordinal. The two directions match only while the
 * enum declares its constants in exactly the table's order. Inserting a constant in the middle of
 * the enum shifts every later ordinal that encode writes but leaves decode's codes unchanged.
 */
package _codec.projects.tanks.multiplatform.commons.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.commons.types.ItemGarageProperty

class CodecItemGarageProperty : ICodec {
    override fun decode(protocolBuffer: ProtocolBuffer): ItemGarageProperty {
        // Example: a stored 0 yields HULL_ARMOR, 92 yields ULTIMATE_HEAL_HP, and 93 throws with 93
        // named in the message.
        val code = protocolBuffer.buffer.readInt()
        return when(code) {
            0 -> ItemGarageProperty.HULL_ARMOR
            1 -> ItemGarageProperty.HULL_SPEED
            2 -> ItemGarageProperty.HULL_TURN_SPEED
            3 -> ItemGarageProperty.HULL_POWER
            4 -> ItemGarageProperty.HULL_MASS
            // Resistance entries run from 5 to 19; RAILGUN_RESISTANCE, for instance, must keep
            // ordinal 9 for encode to write the code decode expects here.
            5 -> ItemGarageProperty.ALL_RESISTANCE
            6 -> ItemGarageProperty.FIREBIRD_RESISTANCE
            7 -> ItemGarageProperty.SMOKY_RESISTANCE
            8 -> ItemGarageProperty.TWINS_RESISTANCE
            9 -> ItemGarageProperty.RAILGUN_RESISTANCE
            10 -> ItemGarageProperty.ISIS_RESISTANCE
            11 -> ItemGarageProperty.MINE_RESISTANCE
            12 -> ItemGarageProperty.THUNDER_RESISTANCE
            13 -> ItemGarageProperty.FREEZE_RESISTANCE
            14 -> ItemGarageProperty.RICOCHET_RESISTANCE
            15 -> ItemGarageProperty.SHAFT_RESISTANCE
            16 -> ItemGarageProperty.SHOTGUN_RESISTANCE
            17 -> ItemGarageProperty.MACHINE_GUN_RESISTANCE
            18 -> ItemGarageProperty.ROCKET_LAUNCHER_RESISTANCE
            19 -> ItemGarageProperty.ARTILLERY_RESISTANCE
            // Weapon parameters start at 20, so DAMAGE must have ordinal 20 for an encoded DAMAGE
            // to decode back to itself.
            20 -> ItemGarageProperty.DAMAGE
            21 -> ItemGarageProperty.DAMAGE_PER_SECOND
            22 -> ItemGarageProperty.WEAPON_COOLDOWN_TIME
            23 -> ItemGarageProperty.AIMING_MODE_COOLDOWN_TIME
            24 -> ItemGarageProperty.CRITICAL_HIT_CHANCE
            25 -> ItemGarageProperty.CRITICAL_HIT_DAMAGE
            26 -> ItemGarageProperty.SHOT_RANGE
            27 -> ItemGarageProperty.TURRET_TURN_SPEED
            28 -> ItemGarageProperty.AIMING_ERROR
            29 -> ItemGarageProperty.SHOT_AREA
            30 -> ItemGarageProperty.CONE_ANGLE
            31 -> ItemGarageProperty.CHARGING_TIME
            32 -> ItemGarageProperty.FIRE_DAMAGE
            33 -> ItemGarageProperty.WEAPON_WEAKENING_COEFF
            34 -> ItemGarageProperty.ISIS_DAMAGE
            35 -> ItemGarageProperty.ISIS_HEALING_PER_SECOND
            36 -> ItemGarageProperty.AIMING_MODE_DAMAGE
            37 -> ItemGarageProperty.AIMING_WEAPON_DISCHARGE_RATE
            38 -> ItemGarageProperty.SHAFT_AIMED_SHOT_IMPACT
            39 -> ItemGarageProperty.SHAFT_TARGETING_SPEED
            40 -> ItemGarageProperty.SHAFT_ARCADE_DAMAGE
            41 -> ItemGarageProperty.WEAPON_IMPACT_FORCE
            42 -> ItemGarageProperty.WEAPON_KICKBACK
            43 -> ItemGarageProperty.SHELL_SPEED
            44 -> ItemGarageProperty.WEAPON_CHARGE_RATE
            45 -> ItemGarageProperty.WEAPON_MIN_DAMAGE_PERCENT
            46 -> ItemGarageProperty.THUNDER_MIN_SPLASH_DAMAGE_PERCENT
            // The timing groups repeat one item order per prefix: DEPENDENCY_ at 47 to 52 and
            // COOLDOWN_ at 53 to 58, so the same item differs by 6 (FIRST_AID 47 and 53).
            // DURATION_ at 59 to 62 has no MINE or DROPPABLE_GOLD entry.
            47 -> ItemGarageProperty.DEPENDENCY_FIRST_AID_SEC
            48 -> ItemGarageProperty.DEPENDENCY_DOUBLE_ARMOR_SEC
            49 -> ItemGarageProperty.DEPENDENCY_DOUBLE_DAMAGE_SEC
            50 -> ItemGarageProperty.DEPENDENCY_NITRO_SEC
            51 -> ItemGarageProperty.DEPENDENCY_MINE_SEC
            52 -> ItemGarageProperty.DEPENDENCY_DROPPABLE_GOLD_SEC
            53 -> ItemGarageProperty.COOLDOWN_FIRST_AID_SEC
            54 -> ItemGarageProperty.COOLDOWN_DOUBLE_ARMOR_SEC
            55 -> ItemGarageProperty.COOLDOWN_DOUBLE_DAMAGE_SEC
            56 -> ItemGarageProperty.COOLDOWN_NITRO_SEC
            57 -> ItemGarageProperty.COOLDOWN_MINE_SEC
            58 -> ItemGarageProperty.COOLDOWN_DROPPABLE_GOLD_SEC
            59 -> ItemGarageProperty.DURATION_FIRST_AID_SEC
            60 -> ItemGarageProperty.DURATION_DOUBLE_ARMOR_SEC
            61 -> ItemGarageProperty.DURATION_DOUBLE_DAMAGE_SEC
            62 -> ItemGarageProperty.DURATION_NITRO_SEC
            63 -> ItemGarageProperty.ATTACK_EFFECT
            64 -> ItemGarageProperty.FIRST_AID_EFFECT_INSTANT
            65 -> ItemGarageProperty.FIRST_AID_EFFECT
            66 -> ItemGarageProperty.PROTECTION_EFFECT
            67 -> ItemGarageProperty.SPEED_EFFECT
            68 -> ItemGarageProperty.SHOTGUN_IMPACT_FORCE
            69 -> ItemGarageProperty.DISCHARGE_SPEED
            70 -> ItemGarageProperty.FREEZE_PER_TICK
            71 -> ItemGarageProperty.VERTICAL_ANGLES
            // Drone entries occupy 72 through 91, the largest contiguous block in the table.
            72 -> ItemGarageProperty.DRONE_RELOAD
            73 -> ItemGarageProperty.DRONE_REPAIR_HEALTH
            74 -> ItemGarageProperty.DRONE_INVENTORY
            75 -> ItemGarageProperty.DRONE_INVENTORY_ADD
            76 -> ItemGarageProperty.DRONE_BONUS_ADD
            77 -> ItemGarageProperty.DRONE_FIRST_AID_BONUS_ADD
            78 -> ItemGarageProperty.DRONE_OVERDRIVE_BOOST
            79 -> ItemGarageProperty.DRONE_DEFEND
            80 -> ItemGarageProperty.DRONE_ARMOR_BOOST
            81 -> ItemGarageProperty.DRONE_MINE
            82 -> ItemGarageProperty.DRONE_ADDITIONAL_MINES
            83 -> ItemGarageProperty.DRONE_MINES_ACTIVATION_DELAY
            84 -> ItemGarageProperty.DRONE_MINES_PLACEMENT_RADIUS
            85 -> ItemGarageProperty.DRONE_INVENTORY_COOLDOWN_BOOST
            86 -> ItemGarageProperty.DRONE_POWER_BOOST
            87 -> ItemGarageProperty.DRONE_POWER_DURATION
            88 -> ItemGarageProperty.DRONE_CRITICAL_HEALTH
            89 -> ItemGarageProperty.DRONE_REPAIR_RADIUS
            90 -> ItemGarageProperty.DRONE_INVENTORY_RADIUS
            91 -> ItemGarageProperty.DRONE_COOLDOWN_RADIUS
            // 92 is the highest accepted code; any constant declared after ULTIMATE_HEAL_HP would
            // be encoded as 93 or more and then rejected by this decode.
            92 -> ItemGarageProperty.ULTIMATE_HEAL_HP
            else -> throw Exception("Enum item not found for code $code")
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, dataObject: Any?) {
        // Null is rejected with an exception instead of being written as some default code; an
        // argument of another type fails at the cast below with ClassCastException.
        if (dataObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val enum = dataObject as ItemGarageProperty
        // Example: encoding ISIS_DAMAGE writes its ordinal, which decode turns back into
        // ISIS_DAMAGE only if that ordinal is 34.
        protocolBuffer.buffer.writeInt(enum.ordinal)
    }

    /**
     * init has nothing to fetch because this codec uses no nested codecs, so decode and encode
     * work whether or not it was called.
     */
    override fun init(protocol: IProtocol) {

    }
}
