package alternativa.tanks.battle.tutorial

import alternativa.tanks.entity.EntityMessage

/**
 * Shows the animated arrows and finger around the joystick (ChassisControlHint).
 */
object ShowChassisControlHint : EntityMessage
