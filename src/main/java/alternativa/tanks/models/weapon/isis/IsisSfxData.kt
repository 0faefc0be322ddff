package alternativa.tanks.models.weapon.isis

import alternativa.resources.audio.AudioData

/**
 * The isis beam's looped sounds: without a target, healing an ally, damaging an enemy.
 */
class IsisSfxData(
        val idleSound: AudioData,
        val healSound: AudioData,
        val damageSound: AudioData
)
