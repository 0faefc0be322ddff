package alternativa.tanks.battle.tutorial

import alternativa.tanks.entity.EntityMessage

/**
 * Shows the finger tapping the shot button (ShootingHint).
 */
object ShowShootingHint : EntityMessage
