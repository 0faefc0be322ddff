/*
 * Adds a Vector3 overload of setListenerLocation that unpacks position and orientation into the
 * six-float AudioService call.
 */
@file:JvmName("AudioServiceExtensionsKt")

package alternativa.tanks.sound

import alternativa.audio.service.AudioService
import alternativa.math.Vector3

fun AudioService.setListenerLocation(position: Vector3, orientation: Vector3) {
    setListenerLocation(
        position.x,
        position.y,
        position.z,
        orientation.x,
        orientation.y,
        orientation.z
    )
}
