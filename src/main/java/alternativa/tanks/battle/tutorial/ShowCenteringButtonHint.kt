package alternativa.tanks.battle.tutorial

import alternativa.tanks.entity.EntityMessage

/**
 * Shows the running arrows at the turret centering button (CenteringButtonHint).
 */
object ShowCenteringButtonHint : EntityMessage
