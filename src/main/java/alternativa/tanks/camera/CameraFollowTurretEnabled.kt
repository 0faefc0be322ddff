/*
 * Sent by CameraFollowTurretComponent after it activates and becomes view target.
 */
package alternativa.tanks.camera

import alternativa.tanks.entity.EntityMessage

object CameraFollowTurretEnabled : EntityMessage
