/*
 * Received by CameraFollowTurretComponent, where it clears the custom camera lock bit.
 */
package alternativa.tanks.camera

import alternativa.tanks.entity.EntityMessage

object CustomCameraDisabled : EntityMessage
