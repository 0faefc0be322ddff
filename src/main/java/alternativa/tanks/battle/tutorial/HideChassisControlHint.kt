package alternativa.tanks.battle.tutorial

import alternativa.tanks.entity.EntityMessage

/**
 * Hides the joystick hint (ChassisControlHint).
 */
object HideChassisControlHint : EntityMessage
