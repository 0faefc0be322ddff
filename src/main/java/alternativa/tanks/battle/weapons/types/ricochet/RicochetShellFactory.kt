/*
 * Builds ricochet shell entities and launches them when the owning entity receives a
 * CreateShellMessage. `init` supplies the gun configuration, effects data and an optional
 * per-shell hook. `initComponent` then resolves the tank body and gun parameters from sibling
 * components and subscribes to the message. Each message takes a shell from `shellsCache`, which
 * builds new entities through `createShell(cache)`. The shell is then sent an InitShellMessage
 * with the barrel geometry and RicochetCC motion values, followed by AddToBattleMessage.
 */
package alternativa.tanks.battle.weapons.types.ricochet

import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.CreateShellMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellHitCounter
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellHitDetector
import alternativa.tanks.battle.weapons.raycastshell.RicochetShell
import alternativa.tanks.battle.weapons.raycastshell.ShellCacheSupport
import alternativa.tanks.battle.weapons.raycastshell.ShellTargetHit
import alternativa.tanks.battle.weapons.raycastshell.UniformStraightLineMovement
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapon.ricochet.RicochetSFXData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import alternativa.tanks.physics.TankBody
import alternativa.tanks.utils.Cache
import alternativa.tanks.utils.CacheImpl
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet.RicochetCC

/**
 * Creates shells for gun RICOCHET and their nested modules (visual, trail, collision filter etc).
 * */
class RicochetShellFactory : EntityComponent(){
    private lateinit var sfxData : RicochetSFXData
    private lateinit var ricochetCC : RicochetCC
    /**
     * Impact force handed to the ShellTargetHit component of every shell built after `init`.
     */
    private var impactForce : Float = 0f
    private lateinit var distanceWeakening : DistanceWeakening
    /**
     * Optional hook run on each newly built shell entity after all standard components exist.
     */
    private var additionalShellConfig : ( (entity : BattleEntity) -> Unit) ?= null
    private lateinit var tankBody : TankBody
    private lateinit var gunParamsCalculator : GunParamsCalculator

    /**
     * Must run before the first shell is built, since `createShell(cache)` reads these lateinit
     * fields. Values are captured when a shell entity is created, so shells already in the cache
     * keep the settings they were built with.
     */
    fun init(
        ricochetCC : RicochetCC,
        sfxData : RicochetSFXData,
        impactForce : Float,
        distanceWeakening : DistanceWeakening,
        additionalShellConfig : ( (entity : BattleEntity) -> Unit) ?= null
    ){
        this.ricochetCC = ricochetCC
        this.sfxData = sfxData
        this.impactForce = impactForce
        this.distanceWeakening = distanceWeakening
        this.additionalShellConfig = additionalShellConfig
    }

    /**
     * The cache gets a reference to `createShell(cache)` and builds shell entities through it;
     * `createShell` passes that same cache to ShellCacheSupport on each shell.
     */
    private val shellsCache : Cache<BattleEntity> = CacheImpl(::createShell)

    private fun createShell(cache : Cache<BattleEntity>) : BattleEntity {
        return world.createEntity {
            val shell = this
            shell.createComponent(ShellCacheSupport::class) {
                init(cache)
            }

            shell.createComponent<UniformStraightLineMovement>()

            shell.createComponent(RaycastShellHitCounter::class){
                // The second argument is one more than the allowed ricochet count, e.g.
                // maxRicochetCount 3 gives 4.
                init(1, ricochetCC.maxRicochetCount + 1)
            }

            shell.createComponent<RaycastShellHitDetector>()

            shell.createComponent<RicochetShellCollisionFilter>()

            shell.createComponent(RaycastShell::class){
                this.init(6)
            }

            shell.createComponent<RicochetShell>()

            shell.createComponent(ShellTargetHit::class){
                init(impactForce, distanceWeakening)
            }

            shell.createComponent(RicochetShellVisual::class){
                this.init(sfxData, distanceWeakening)
            }

            shell.createComponent(RicochetHitEffects::class){
                init(sfxData)
            }

            shell.createComponent(RicochetShellTrail::class){
                this.init(sfxData.tailTrailMaterial,distanceWeakening)
            }

            // Invoked last, so the hook can see or adjust every component added above.
            additionalShellConfig?.invoke(shell)
        }
    }

    override fun initComponent() {
        // Dependencies come from the same entity and are cached here, because the message handler
        // reads them on every shot.
        tankBody = entity.getComponent(TankBodyComponent::class).tankBody
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        entity.on(CreateShellMessage::class, 0, false, ::createShell)
    }

    private fun createShell(m : CreateShellMessage){
        // Per-barrel parameters supply both the barrel origin and the muzzle position for the
        // shell's start.
        val barrelParams : GlobalGunParams = gunParamsCalculator.getBarrelParams(m.barrelIndex)
        shellsCache.get().apply {
            send(InitShellMessage.get(
                m.shellId,
                barrelParams.barrelOrigin,
                barrelParams.muzzlePosition,
                m.direction,
                ricochetCC.shellSpeed,
                ricochetCC.shotDistance,
                ricochetCC.shellRadius,
                tankBody.body
            ))
            // Sent after InitShellMessage, so the shell already has its id, position, direction
            // and speed when it joins the battle.
            send(AddToBattleMessage)
        }
    }
}
