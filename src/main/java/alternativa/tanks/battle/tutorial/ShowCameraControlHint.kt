package alternativa.tanks.battle.tutorial

import alternativa.tanks.entity.EntityMessage

/**
 * Shows the swipe hint for turning the camera (CameraControlHint).
 */
object ShowCameraControlHint : EntityMessage
