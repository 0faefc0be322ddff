package alternativa.tanks.battle.weapons.types.shaft.messages

import alternativa.tanks.entity.EntityMessage

/**
 * Fire the aimed shot; energyFraction (0 to 1) is the part of the full energy spent on aiming,
 * which sets the shot's damage and impact.
 */
class ShootAimedMessage(val energyFraction: Float) : EntityMessage
