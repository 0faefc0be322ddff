/*
 * Enumerates damage sources, with separate entries for the SMOKY critical and FIREBIRD overheat
 * variants.
 */
package projects.tanks.multiplatform.battlefield.types

enum class DamageType {

    SMOKY,

    SMOKY_CRITICAL,

    FIREBIRD,

    FIREBIRD_OVERHEAT,

    TWINS,

    RAILGUN,

    ISIS,

    MINE,

    THUNDER,

    RICOCHET,

    FREEZE,

    SHAFT,

    MACHINE_GUN,

    SHOTGUN,

    ROCKET,

    ARTILLERY,

    TERMINATOR,

    BOMB
}
