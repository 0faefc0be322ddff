package alternativa.tanks.battle.weapons.messages

import alternativa.tanks.entity.EntityMessage

/**
 * Whether the next shot of the weapon is a critical one.
 */
class WeaponCriticalHitPrepared(val value: Boolean) : EntityMessage
