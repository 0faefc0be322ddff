package alternativa.tanks.battle.objects.tank.hud

import alternativa.tanks.entity.EntityMessage

/**
 * Shows or hides a part of the tank HUD.
 */
object ShowJoystick : EntityMessage
