/*
 * Tracks the shotgun's magazine and reload timing and gates firing on it. init must run first,
 * because the message handlers read the lateinit config. AddToBattleMessage fills the magazine.
 * Each ShotMessage spends a round and pushes endReloadTime out by either the per-shot delay or, on
 * the last round, the magazine delay. IsShotAllowedMessage denies shots until that time.
 * SetRemainingShots can correct the count and cut a running magazine reload short, and
 * weaponStatus turns the state into a 0–1 indicator.
 */
package alternativa.tanks.battle.weapons.types.shotgun

import alternativa.audio.sound.Sound
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.weapons.components.WeaponStatus
import alternativa.tanks.battle.weapons.messages.IsShotAllowedMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.types.shotgun.models.SetRemainingShots
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.timer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx.ShotgunSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.shot.ShotgunShotCC

class ShotgunReloadComponent : EntityComponent(), WeaponStatus {

    private var remainingShots = 0
    private var lastShotTime = 0
    private var endReloadTime = 0
    private var reloadTimeMs = 0
    private var magazineReloadTimeSec = 0.0f
    private var isMagazineReloading = false

    private var reloadSound: Sound? = null

    private lateinit var shotgunShotCC: ShotgunShotCC
    private lateinit var sfx: ShotgunSFXCC

    /**
     * Must be called before initComponent's handlers fire, since shotgunShotCC and sfx are
     * lateinit and the handlers read them.
     */
    fun init(shotgunShotCC: ShotgunShotCC, sfx: ShotgunSFXCC, reloadTimeMs: Int) {
        this.shotgunShotCC = shotgunShotCC
        this.sfx = sfx
        this.reloadTimeMs = reloadTimeMs

        // magazineReloadTime is in milliseconds and is stored here in seconds for weaponStatus,
        // e.g. 3000 ms gives 3.0 s.
        this.magazineReloadTimeSec = shotgunShotCC.magazineReloadTime.toFloat() * SECONDS_IN_MS
    }

    override fun initComponent() {
        entity.on(AddToBattleMessage::class) {
            remainingShots = shotgunShotCC.magazineSize
            // Setting endReloadTime to the current time lets the first shot through immediately.
            endReloadTime = world.physicsTime
        }

        entity.on(ClientTankStateMessage::class) {
            // Any state other than ACTIVE stops a reload sound that is still pending or playing.
            if (it.state != ClientTankState.ACTIVE) {
                reloadSound?.stop()
                reloadSound = null
            }
        }

        entity.on(ShotMessage::class) {
            remainingShots--

            if (remainingShots == 0) {
                remainingShots = shotgunShotCC.magazineSize
                endReloadTime = world.physicsTime + shotgunShotCC.magazineReloadTime

                reloadSound = world.audio.createSound(sfx.magazineReloadSound.audioData).apply {
                    // Worked example: a 3000 ms magazine reload and an 800 ms sound give 3000 -
                    // 800 + 1000 = 3200.
                    play(shotgunShotCC.magazineReloadTime - durationInMs + MAGAZINE_RELOAD_SOUND_DELAY)
                }

                isMagazineReloading = true
            } else {
                endReloadTime = world.physicsTime + reloadTimeMs

                reloadSound = world.audio.createSound(sfx.reloadSound.audioData).apply {
                    play(reloadTimeMs - durationInMs + RELOAD_SOUND_DELAY)
                }

                isMagazineReloading = false
            }

            // Kept so that SetRemainingShots can rebase a cancelled magazine reload on the last
            // shot.
            lastShotTime = world.physicsTime
        }

        entity.on(SetRemainingShots::class) {
            // Only the upper bound is clamped: with magazineSize 4, a value of 7 becomes 4.
            remainingShots = it.shots.coerceAtMost(shotgunShotCC.magazineSize)

            // Cancel a pending magazine reload and fall back to the regular reload delay
            if (isMagazineReloading) {
                if (world.physicsTime < endReloadTime) {
                    // Example: last shot at 10000 with reloadTimeMs 1000 gives 11000. If that time
                    // has already passed, the next shot is allowed at once.
                    this.endReloadTime = this.lastShotTime + reloadTimeMs
                }

                isMagazineReloading = false
            }
        }

        entity.on(IsShotAllowedMessage::class) {
            // Shots are denied strictly before endReloadTime, so a shot at exactly that time
            // passes.
            it.denyIf(it.time < endReloadTime)
        }
    }

    override val weaponStatus: Float
        get() = if (isMagazineReloading) {
            (1.0f - (endReloadTime - timer) * SECONDS_IN_MS / magazineReloadTimeSec).coerceAtMost(1.0f)
        } else {
            // Example: 3 of 4 rounds left gives 0.75.
            remainingShots.toFloat() / (shotgunShotCC.magazineSize).toFloat()
        }

    companion object {
        private const val MAGAZINE_RELOAD_SOUND_DELAY = 1000
        private const val RELOAD_SOUND_DELAY = 500
        private const val SECONDS_IN_MS = 0.001f
    }
}
