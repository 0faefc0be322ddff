/*
 * Payload-free singleton entity message, so every send shares one instance.
 */
package alternativa.tanks.camera

import alternativa.tanks.entity.EntityMessage

object DisablePointerCamera : EntityMessage
