/*
 * Received by CameraFollowTurretComponent, where it sets the custom camera lock bit.
 */
package alternativa.tanks.camera

import alternativa.tanks.entity.EntityMessage

object CustomCameraEnabled : EntityMessage
