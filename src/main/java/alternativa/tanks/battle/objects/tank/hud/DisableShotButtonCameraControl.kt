package alternativa.tanks.battle.objects.tank.hud

import alternativa.tanks.entity.EntityMessage

/**
 * Set on disabling shot button camera control
 */
object DisableShotButtonCameraControl : EntityMessage
