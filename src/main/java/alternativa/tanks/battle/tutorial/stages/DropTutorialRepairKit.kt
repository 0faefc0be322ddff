package alternativa.tanks.battle.tutorial.stages

import alternativa.tanks.entity.EntityMessage

/**
 * Asks BonusPickupStage to drop the first-aid kit ahead of its own stage.
 */
object DropTutorialRepairKit : EntityMessage
