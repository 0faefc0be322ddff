package alternativa.tanks.models.weapon.common

import alternativa.resources.audio.AudioData

/**
 * The sound a weapon object's turret makes while it rotates.
 */
interface WeaponSound {
    val turretRotationSound: AudioData
}
