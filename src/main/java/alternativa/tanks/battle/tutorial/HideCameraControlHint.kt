package alternativa.tanks.battle.tutorial

import alternativa.tanks.entity.EntityMessage

/**
 * Hides the swipe hint (CameraControlHint).
 */
object HideCameraControlHint : EntityMessage
