/*
 * Sent by PointerCameraController to its entity when pointer mode starts.
 */
package alternativa.tanks.camera

import alternativa.tanks.entity.EntityMessage

object PointerCameraEnabled : EntityMessage
