/*
 * Plays one-shot, non-positional domination sounds. Each method picks a positive or negative
 * variant by comparing a team with LocalTankParams.teamType. The mapping is inverted for
 * capture-stop and neutralize. When the local team is the one whose capture stops or whose point
 * is neutralized, the negative sound plays. The same event for another team plays the positive
 * sound. Each play creates a fresh sound through audioService.
 */
package alternativa.tanks.models.controlpoints.sound

import alternativa.audio.service.AudioService
import alternativa.resources.types.SoundResource
import alternativa.tanks.models.tank.LocalTankParams
import projects.tanks.multiplatform.battlefield.models.battle.cp.resources.DominationSounds
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class Sounds(private var sounds: DominationSounds, private val audioService: AudioService) {

    fun playCaptureStartSound(team: BattleTeam) {
        if (team == LocalTankParams.teamType) {
            sounds.pointCaptureStartPositiveSound.play()
        } else {
            sounds.pointCaptureStartNegativeSound.play()
        }
    }

    /**
     * Inverted mapping: the local team's capture stopping is negative, and a rival team's capture
     * stopping is positive.
     */
    fun playCaptureStopSound(team: BattleTeam) {
        if (team == LocalTankParams.teamType) {
            sounds.pointCaptureStopNegativeSound.play()
        } else {
            sounds.pointCaptureStopPositiveSound.play()
        }
    }

    fun playCapturingSound(team: BattleTeam) {
        if (team == LocalTankParams.teamType) {
            sounds.pointCapturedPositiveSound.play()
        } else {
            sounds.pointCapturedNegativeSound.play()
        }
    }

    /**
     * A point formerly owned by the local team plays the negative sound; any other former owner
     * plays the positive one.
     */
    fun playNeutralizedSound(formerOwner: BattleTeam) {
        if (formerOwner == LocalTankParams.teamType) {
            sounds.pointNeutralizedNegativeSound.play()
        } else {
            sounds.pointNeutralizedPositiveSound.play()
        }
    }

    /**
     * The created sound is not kept, so it cannot be stopped once started.
     */
    private fun SoundResource.play() {
        audioService.createSound(audioData).play()
    }
}
