/*
 * Builds shell entities for the twin gun and fires one for each CreateShellMessage the owning
 * entity receives. init stores the gun config, effects data, impact force and distance weakening,
 * which the builder reads, so it must run before the first shell is built. initComponent takes the
 * tank body and gun params calculator from the owning entity and registers the message handler. On
 * each message, a shell is taken from shellsCache, sent its starting state, and then added to
 * battle.
 */
package alternativa.tanks.battle.weapons.types.twins.components

import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.CreateShellMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellHitCounter
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellHitDetector
import alternativa.tanks.battle.weapons.raycastshell.ShellCacheSupport
import alternativa.tanks.battle.weapons.raycastshell.ShellTargetHit
import alternativa.tanks.battle.weapons.raycastshell.UniformStraightLineMovement
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.twins.TwinsSFXData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import alternativa.tanks.physics.TankBody
import alternativa.tanks.utils.Cache
import alternativa.tanks.utils.CacheImpl
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins.TwinsCC

/**
 * Factory for creating shells of dual guns.
 */
class TwinsShellFactory : EntityComponent() {
    /**
     * The function reference resolves to the overload taking Cache<BattleEntity>, not the message
     * handler, because of the expected parameter type.
     */
    private val shellsCache: Cache<BattleEntity> = CacheImpl(::createShell)
    private lateinit var twinsCC: TwinsCC
    private lateinit var sfxData: TwinsSFXData
    private lateinit var distanceWeakening: DistanceWeakening
    /**
     * Optional hook run on each newly built shell. When null, shells get only the standard
     * components.
     */
    private var additionalShellConfig: ((BattleEntity) -> Unit)? = null
    private lateinit var tankBody: TankBody
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private var impactForce: Float = 0f

    /**
     * Stores the values that later built shells and launches read. A later call changes them for
     * shells built or launched afterwards.
     */
    fun init(
        twinsCC: TwinsCC,
        sfxData: TwinsSFXData,
        impactForce: Float,
        distanceWeakening: DistanceWeakening,
        additionalShellConfig: ((BattleEntity) -> Unit)? = null
    ) {
        this.twinsCC = twinsCC
        this.sfxData = sfxData
        this.impactForce = impactForce
        this.distanceWeakening = distanceWeakening
        this.additionalShellConfig = additionalShellConfig
    }

    /**
     * Subscribes to 'create shell' event.
     */
    override fun initComponent() {
        tankBody = entity.getComponent<TankBodyComponent>().tankBody
        gunParamsCalculator = entity.getComponent()
        // The lambda calls the CreateShellMessage overload of createShell, not the builder.
        entity.on(CreateShellMessage::class, 0, false) { createShell(it) }
    }

    /**
     * Creates shell entity with its components.
     */
    private fun createShell(cache: Cache<BattleEntity>): BattleEntity {
        // Builds a shell entity with a fixed set of components. Shells are then reused through the
        // cache, not rebuilt per shot.
        return world.createEntity {
            val shell = this
            // The shell keeps a reference to the cache that built it.
            shell.createComponent<ShellCacheSupport> {
                init(cache)
            }
            shell.createComponent<UniformStraightLineMovement>()
            shell.createComponent<TwinsShellCollisionFilter>()
            shell.createComponent<RaycastShell> {
                init(6)
            }
            shell.createComponent<TwinsShellVisualComponent> {
                init(sfxData.shotAnimation, sfxData.shellLightingAnimation)
            }
            shell.createComponent<RaycastShellHitCounter> {
                init(1, 1)
            }
            shell.createComponent<RaycastShellHitDetector>()
            shell.createComponent<TwinsShellHitEffectsComponent> {
                init(sfxData)
            }
            shell.createComponent<ShellTargetHit> {
                init(impactForce, distanceWeakening)
            }
            // Runs after all standard components exist, so the hook can look them up or add more.
            additionalShellConfig?.invoke(shell)
        }
    }

    /**
     * Takes a shell from the cache, initializes it and adds it to battle.
     */
    private fun createShell(message: CreateShellMessage) {
        // barrelIndex picks which barrel's origin and muzzle position the shell starts from.
        val barrelParams = gunParamsCalculator.getBarrelParams(message.barrelIndex)
        // A new or reused shell is reset entirely through the InitShellMessage below.
        val shell = shellsCache.get()
        shell.send(
            InitShellMessage.get(
                message.shellId,
                barrelParams.barrelOrigin,
                barrelParams.muzzlePosition,
                message.direction,
                twinsCC.speed,
                twinsCC.distance,
                twinsCC.shellRadius,
                tankBody.body
            )
        )
        // Sent after InitShellMessage, so the shell joins the battle with its position, direction,
        // speed, range, radius and owner body already set.
        shell.send(AddToBattleMessage)
    }
}
