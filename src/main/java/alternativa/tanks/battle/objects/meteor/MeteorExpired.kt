package alternativa.tanks.battle.objects.meteor

import alternativa.tanks.entity.EntityMessage

/**
 * Sent when a landed meteor has faded out and left the scene.
 */
object MeteorExpired : EntityMessage
