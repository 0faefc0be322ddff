/*
 * Message asking the fly camera to travel to a target position and angles over a duration in
 * milliseconds.
 */
package alternativa.tanks.camera.flycamera

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class ActivateFlyCamera(
    val targetPosition: Vector3,
    val targetAngles: Vector3,
    val durationMs: Int) : EntityMessage
