/*
 * Maps ItemProperty constants to and from one int on the buffer. decode reads the int and picks a
 * constant from a fixed table of codes 0 through 133, and encode writes the constant's ordinal.
 * The codec holds no state and needs no nested codecs, so init does nothing. A value comes back
 * unchanged only while each constant's ordinal equals its code in this table, so reordering,
 * inserting or removing ItemProperty constants, or editing the table alone, shifts meanings on the
 * wire.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.properties

import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

class CodecItemProperty : alternativa.protocol.ICodec {
    /**
     * Left empty because this codec reads and writes the buffer directly and has nothing to fetch
     * from the protocol.
     */
    override fun init(protocol: alternativa.protocol.IProtocol) {
    }

    /**
     * Returns the matched constant typed as Any, for the caller to cast. Only one int is read, so
     * the buffer is left just past that int.
     */
    override fun decode(protocolBuffer: alternativa.protocol.ProtocolBuffer): Any {
    // The int read here is matched against the table below. For example, a read of 17 yields
    // WEAPON_RELOAD_TIME and 35 yields ALL_RESISTANCE. Each code from 0 to 133 has exactly one
    // constant, listed in ascending order.
    return when (val enumItemCode = protocolBuffer.buffer.readInt()) {
    0 -> ItemProperty.HULL_ARMOR
    1 -> ItemProperty.HULL_SPEED
    2 -> ItemProperty.HULL_SIDE_ACCELERATION
    3 -> ItemProperty.HULL_TURN_SPEED
    4 -> ItemProperty.HULL_TURN_ACCELERATION
    5 -> ItemProperty.HULL_REVERSE_TURN_ACCELERATION
    6 -> ItemProperty.HULL_TURN_STABILIZATION_ACCELERATION
    7 -> ItemProperty.HULL_ACCELERATION
    8 -> ItemProperty.HULL_REVERSE_ACCELERATION
    9 -> ItemProperty.HULL_MASS
    10 -> ItemProperty.TURRET_TURN_SPEED
    11 -> ItemProperty.TURRET_ROTATION_ACCELERATION
    12 -> ItemProperty.INITIAL_TURRET_ANGLE
    13 -> ItemProperty.IMPACT_FORCE
    14 -> ItemProperty.DAMAGE_FROM
    15 -> ItemProperty.DAMAGE_TO
    16 -> ItemProperty.DAMAGE_PER_SECOND
    17 -> ItemProperty.WEAPON_RELOAD_TIME
    18 -> ItemProperty.WEAPON_CHARGING_TIME
    19 -> ItemProperty.WEAPON_WEAKENING_COEFF
    // Codes 20 to 35 are the resistance constants, with ALL_RESISTANCE last at 35.
    20 -> ItemProperty.FIREBIRD_RESISTANCE
    21 -> ItemProperty.SMOKY_RESISTANCE
    22 -> ItemProperty.TWINS_RESISTANCE
    23 -> ItemProperty.RAILGUN_RESISTANCE
    24 -> ItemProperty.ISIS_RESISTANCE
    25 -> ItemProperty.MINE_RESISTANCE
    26 -> ItemProperty.THUNDER_RESISTANCE
    27 -> ItemProperty.FREEZE_RESISTANCE
    28 -> ItemProperty.RICOCHET_RESISTANCE
    29 -> ItemProperty.SHAFT_RESISTANCE
    30 -> ItemProperty.MACHINE_GUN_RESISTANCE
    31 -> ItemProperty.SHOTGUN_RESISTANCE
    32 -> ItemProperty.ROCKET_LAUNCHER_RESISTANCE
    33 -> ItemProperty.ARTILLERY_RESISTANCE
    34 -> ItemProperty.TERMINATOR_RESISTANCE
    35 -> ItemProperty.ALL_RESISTANCE
    36 -> ItemProperty.SHAFT_AIMING_MODE_MIN_DAMAGE
    37 -> ItemProperty.SHAFT_AIMING_MODE_MAX_DAMAGE
    38 -> ItemProperty.SHAFT_VERTICAL_TARGETING_SPEED
    39 -> ItemProperty.SHAFT_HORIZONTAL_TARGETING_SPEED
    40 -> ItemProperty.SHAFT_AIMING_MODE_CHARGE_RATE
    41 -> ItemProperty.SHAFT_AIMED_SHOT_IMPACT
    42 -> ItemProperty.SHAFT_ROTATION_DECELERATION_COEFF
    43 -> ItemProperty.SHAFT_FAST_SHOT_ENERGY
    44 -> ItemProperty.SHAFT_MIN_AIMED_SHOT_ENERGY
    45 -> ItemProperty.WEAPON_CHARGE_RATE
    46 -> ItemProperty.WEAPON_KICKBACK
    47 -> ItemProperty.WEAPON_MIN_DAMAGE_PERCENT
    48 -> ItemProperty.WEAPON_MIN_DAMAGE_RADIUS
    49 -> ItemProperty.WEAPON_MAX_DAMAGE_RADIUS
    50 -> ItemProperty.SHOT_RANGE
    51 -> ItemProperty.MAX_CRITICAL_HIT_CHANCE
    52 -> ItemProperty.START_CRITICAL_HIT_CHANCE
    53 -> ItemProperty.AFTER_CRIT_CRITICAL_HIT_CHANCE
    54 -> ItemProperty.CRITICAL_CHANCE_DELTA
    55 -> ItemProperty.CRITICAL_HIT_CHANCE
    56 -> ItemProperty.CRITICAL_HIT_DAMAGE
    57 -> ItemProperty.SPLASH_DAMAGE_RADIUS
    58 -> ItemProperty.RADIUS_OF_MAX_SPLASH_DAMAGE
    59 -> ItemProperty.MIN_SPLASH_DAMAGE_PERCENT
    60 -> ItemProperty.SPLASH_DAMAGE_IMPACT
    61 -> ItemProperty.RADIUS_OF_FIRST_DIMINUTION_SPLASH_DAMAGE
    62 -> ItemProperty.FIRST_DIMINUTION_SPLASH_DAMAGE_PERCENT
    63 -> ItemProperty.WEAPON_DISCHARGE_RATE
    64 -> ItemProperty.DAMAGE_PER_PERIOD
    65 -> ItemProperty.ISIS_HEALING_PER_PERIOD
    66 -> ItemProperty.ISIS_INCREASE_TARGET_TEMPERATURE_PER_TICK
    67 -> ItemProperty.ISIS_DECREASE_TARGET_TEMPERATURE_PER_TICK
    68 -> ItemProperty.ISIS_DISCHARGE_SPEED_HEALING
    69 -> ItemProperty.ISIS_DISCHARGE_SPEED_IDLE
    70 -> ItemProperty.FLAME_TEMPERATURE_LIMIT
    71 -> ItemProperty.HEAT_PER_PERIOD
    72 -> ItemProperty.ENERGY_PER_SHOT
    73 -> ItemProperty.MACHINE_GUN_SELF_TEMPERATURE_INCREASE_PER_SECOND
    74 -> ItemProperty.MACHINE_GUN_SPIN_UP_TIME_SECOND
    75 -> ItemProperty.MACHINE_GUN_SPIN_DOWN_TIME_SECOND
    76 -> ItemProperty.MACHINE_GUN_WEAPON_TURN_DECELERATION_COEFF
    77 -> ItemProperty.MACHINE_GUN_TEMPERATURE_HITTING_TIME_SECOND
    78 -> ItemProperty.MACHINE_GUN_POWER_WHEN_TANK_TEMPERATURE_START_INCREASE
    79 -> ItemProperty.ELLIPTIC_CONE_VERTICAL_ANGLE
    80 -> ItemProperty.ELLIPTIC_CONE_HORIZONTAL_ANGLE
    81 -> ItemProperty.SHOTGUN_MAGAZINE_SIZE
    82 -> ItemProperty.SHOTGUN_PELLET_COUNT
    83 -> ItemProperty.MAGAZINE_RELOAD_TIME
    84 -> ItemProperty.DAMAGE_PER_HIT
    85 -> ItemProperty.DISCHARGE_SPEED
    86 -> ItemProperty.CONE_ANGLE
    87 -> ItemProperty.FREEZE_PER_TICK
    88 -> ItemProperty.WEAPON_ANGLE_UP
    89 -> ItemProperty.WEAPON_ANGLE_DOWN
    90 -> ItemProperty.ROCKET_ANGULAR_VELOCITY
    91 -> ItemProperty.SALVO_AIMING_TIME
    92 -> ItemProperty.SALVO_AIMING_GRACE_PERIOD
    93 -> ItemProperty.TIME_BETWEEN_SHOTS_OF_SALVO
    94 -> ItemProperty.SALVO_RELOAD_TIME
    95 -> ItemProperty.SALVO_SIZE
    96 -> ItemProperty.SHELL_SPEED
    97 -> ItemProperty.SHELL_RADIUS
    98 -> ItemProperty.MIN_SHELL_SPEED
    99 -> ItemProperty.MAX_SHELL_SPEED
    100 -> ItemProperty.SHELL_BOOST_PHASE_DURATION
    101 -> ItemProperty.SHELL_SPEEDS_COUNT
    102 -> ItemProperty.SHELL_GRAVITY_COEF
    103 -> ItemProperty.MAX_RICOCHET_COUNT
    104 -> ItemProperty.SECONDARY_WEAPON_KICKBACK
    105 -> ItemProperty.SECONDARY_DAMAGE_FROM
    106 -> ItemProperty.SECONDARY_DAMAGE_TO
    107 -> ItemProperty.HIGHLIGHTING_DISTANCE
    // Codes 108 to 127 are the DRONE_ constants; codes 128 to 133 follow with ULTIMATE_HEAL_HP and
    // the DEVICE_ constants.
    108 -> ItemProperty.DRONE_RELOAD
    109 -> ItemProperty.DRONE_REPAIR_HEALTH
    110 -> ItemProperty.DRONE_REPAIR_RADIUS
    111 -> ItemProperty.DRONE_INVENTORY
    112 -> ItemProperty.DRONE_INVENTORY_ADD
    113 -> ItemProperty.DRONE_BONUS_ADD
    114 -> ItemProperty.DRONE_FIRST_AID_BONUS_ADD
    115 -> ItemProperty.DRONE_OVERDRIVE_BOOST
    116 -> ItemProperty.DRONE_INVENTORY_RADIUS
    117 -> ItemProperty.DRONE_COOLDOWN_RADIUS
    118 -> ItemProperty.DRONE_DEFEND
    119 -> ItemProperty.DRONE_ARMOR_BOOST
    120 -> ItemProperty.DRONE_MINE
    121 -> ItemProperty.DRONE_ADDITIONAL_MINES
    122 -> ItemProperty.DRONE_MINES_ACTIVATION_DELAY
    123 -> ItemProperty.DRONE_INVENTORY_COOLDOWN_BOOST
    124 -> ItemProperty.DRONE_MINES_PLACEMENT_RADIUS
    125 -> ItemProperty.DRONE_POWER_BOOST
    126 -> ItemProperty.DRONE_POWER_DURATION
    127 -> ItemProperty.DRONE_CRITICAL_HEALTH
    128 -> ItemProperty.ULTIMATE_HEAL_HP
    129 -> ItemProperty.DEVICE_TEMPERATURE_NORMALIZATION
    130 -> ItemProperty.DEVICE_BONUS_ENERGY_ON_KILL
    131 -> ItemProperty.DEVICE_HEAT_PER_PELLET
    132 -> ItemProperty.DEVICE_SMOKY_TEMPERATURE_DELTA_ON_CRITICAL
    // Code 133 is the highest. Any code above it or below 0, such as 134 or -1, falls through to
    // the else branch and throws an Exception naming the code, e.g. "Enum item not found for code
    // 134", so every new constant needs its own branch here.
    133 -> ItemProperty.DEVICE_TARGET_HEAT_DELTA_ON_SELF_OVERHEAT
    else -> throw Exception("Enum item not found for code $enumItemCode")
    }
    }

    /**
     * Null throws with the same message as the other codecs. Any other object is cast to
     * ItemProperty, so a value of a different type fails with ClassCastException.
     */
    override fun encode(protocolBuffer: alternativa.protocol.ProtocolBuffer, protocolObject: Any?) {
    if (protocolObject == null) {
    throw Exception("Object is null. Use @ProtocolOptional annotation.")
    } else {
    // Writes the ordinal, not a code looked up in the table: HULL_ARMOR goes out as 0 only if it
    // is declared first in ItemProperty. decode reads this int back as its first step.
    protocolBuffer.buffer.writeInt((protocolObject as ItemProperty).ordinal)
    }
    }
}
