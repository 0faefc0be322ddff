/*
 * Sent by CameraFollowTurretComponent when it deactivates and stops ticking.
 */
package alternativa.tanks.camera

import alternativa.tanks.entity.EntityMessage

object CameraFollowTurretDisabled : EntityMessage
