/*
 * On init, adapts the current object to IPointBaseMode and registers every flag and every point
 * with it. Flag taken, dropped, returned and delivered each play one sound from the init
 * parameters; updateFlagTrigger and the remaining notifications do nothing. Each sound is created
 * from the battle service's world audio when the notification arrives, so the world must exist by
 * then.
 */
package alternativa.tanks.models.battle.assault

import alternativa.ServiceDelegate
import alternativa.math.Vector3
import alternativa.resources.types.SoundResource
import alternativa.tanks.battle.BattleService
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.FlagNotification
import alternativa.tanks.models.battle.battlefield.BattleModel
import alternativa.tanks.models.battle.ctf.LocalCtfFlagCarrier
import alternativa.tanks.models.battle.flag.CommonFlag
import alternativa.tanks.models.battle.flag.FlagMode
import alternativa.tanks.models.battle.pointbased.IPointBaseMode
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ClientTeamPoint
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault.AssaultModelBase
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault.IAssaultModelBase
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlag
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

/**
 * Assault battle model: the red team carries the flags to the blue team's points. It places every
 * flag with the assault flag sprite and every point with its pedestal and plays the mode's sounds of
 * the flags' events, the point based model does the rest.
 */
class AssaultModel : AssaultModelBase(), IAssaultModelBase, BattleModel, FlagMode, FlagNotification {

    private val battleService: BattleService by ServiceDelegate()

    override val battleMode: BattleMode
        get() = BattleMode.AS

    override fun init(flags: List<ClientFlag>, points: List<ClientTeamPoint>) {
        currentObject.adapt(IPointBaseMode::class).apply {
            // Every flag is registered with team RED and mode AS, using the flag sprite from the
            // init parameters; every point gets the pedestal model.
            flags.forEach { initFlag(it, BattleTeam.RED, initParam.flagSprite, BattleMode.AS) }
            points.forEach { initPoint(it, initParam.pointPedestalModel) }
        }
    }

    /**
     * Does nothing in this mode.
     */
    override fun updateFlagTrigger(localFlagCarrier: LocalCtfFlagCarrier) {
    }

    override fun notifyFlagTaken(flag: CommonFlag, carrier: BattleEntity) = playSound(initParam.sounds.flagTakeSound)

    override fun notifyFlagDropped(flag: CommonFlag, formerCarrier: BattleEntity) = playSound(initParam.sounds.flagDropSound)

    override fun notifyFlagReturned(flag: CommonFlag, tank: BattleEntity?) = playSound(initParam.sounds.flagReturnSound)

    /**
     * A delivery plays the win sound.
     */
    override fun notifyFlagDelivered(flag: CommonFlag, deliverer: BattleEntity) = playSound(initParam.sounds.winSound)

    /**
     * This notification and the remaining ones below do nothing in this mode.
     */
    override fun notifyFlagExiled(flag: CommonFlag) {}

    override fun notifyReadyToFaceOff() {}

    override fun guiShowFlagDropped(flag: CommonFlag) {}

    override fun notifyFlagFacedOff(flag: CommonFlag, position: Vector3) {}

    override fun guiShowFlagAtBase(flag: CommonFlag) {}

    override fun guiShowFlagCarried(flag: CommonFlag) {}

    /**
     * No position is set, unlike the createSound3D sounds used for mines and bonuses, so the sound
     * is not placed anywhere in the world.
     */
    private fun playSound(sound: SoundResource) {
        battleService.world.audio.createSound(sound.audioData).play()
    }
}
