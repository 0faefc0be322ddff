package alternativa.tanks.battle.tutorial

import alternativa.tanks.entity.EntityMessage

/**
 * Hides the shot button hint (ShootingHint).
 */
object HideShootingHint : EntityMessage
