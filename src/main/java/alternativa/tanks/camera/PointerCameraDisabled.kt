/*
 * Sent by PointerCameraController to its entity when pointer mode ends.
 */
package alternativa.tanks.camera

import alternativa.tanks.entity.EntityMessage

object PointerCameraDisabled : EntityMessage
