package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.tanks.entity.EntityMessage

/**
 * Message that enables highlighting of a tank.
 */
object EnableHighlightMessage : EntityMessage
