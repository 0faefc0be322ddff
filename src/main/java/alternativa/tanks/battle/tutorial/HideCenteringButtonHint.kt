package alternativa.tanks.battle.tutorial

import alternativa.tanks.entity.EntityMessage

/**
 * Hides the running arrows at the centering button (CenteringButtonHint).
 */
object HideCenteringButtonHint : EntityMessage
