package alternativa.tanks.battle.tutorial

import alternativa.tanks.entity.EntityMessage

/**
 * Hides the indicator shown by ShowPointOfInterestIndicator.
 */
object HidePointOfInterestIndicator : EntityMessage
