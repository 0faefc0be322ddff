/*
 * Builds and fires artillery shells for the tank entity that owns this component. init stores the
 * shot parameters and effect assets. initComponent reads the gun and tank body from the owning
 * entity and subscribes to CreateArtilleryShellMessage. For each such message, a shell entity is
 * taken from a cache, sent an InitShellMessage with the current barrel geometry and a speed
 * derived from shot power, and then added to battle. The cache's factory builds shells from the
 * fields that init sets, so init must run before the first shell message arrives.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.raycastshell.ShellCacheSupport
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.ShellTargetHit
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.battle.weapons.types.artillery.messages.CreateArtilleryShellMessage
import alternativa.tanks.battle.weapons.types.artillery.models.sfx.ArtillerySfxData
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.physics.TankBody
import alternativa.tanks.utils.Cache
import alternativa.tanks.utils.CacheImpl
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.ArtilleryCC
import tanks.material.paint.texture.SingleTextureMaterial
import kotlin.math.min

class ArtilleryShellFactory : EntityComponent() {
    private lateinit var shellMesh: Mesh
    private lateinit var shellMaterial: SingleTextureMaterial
    private lateinit var artilleryCC: ArtilleryCC
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var tankBody: TankBody
    private lateinit var artillerySfxData: ArtillerySfxData
    private var impactForce: Float = 0F
    /**
     * Optional hook run on each newly built shell entity after all default components are added,
     * so it can add or adjust components.
     */
    private var additionalShellConfig: ((BattleEntity) -> Unit)? = null

    fun init(
        impactForce: Float,
        artilleryCC: ArtilleryCC,
        artillerySfxData: ArtillerySfxData,
        shellMesh: Mesh,
        shellMaterial: SingleTextureMaterial,
        additionalShellConfig: ((BattleEntity) -> Unit)? = null
    ) {
        this.impactForce = impactForce
        this.artilleryCC = artilleryCC
        this.artillerySfxData = artillerySfxData
        this.shellMesh = shellMesh
        this.shellMaterial = shellMaterial
        this.additionalShellConfig = additionalShellConfig
    }

    /**
     * Shells come from this cache, and its factory builds a new entity only when the cache asks
     * for one. Each shell receives the cache through ShellCacheSupport.
     */
    private val shellCache = CacheImpl { createShell(it) }

    private fun createShell(cache: Cache<BattleEntity>): BattleEntity {
        return world.createEntity {
            createComponent<ShellCacheSupport> { init(cache) }
            // The shell's gravity is world gravity scaled by the configured coefficient; for
            // example, a coefficient of 0.5 halves the fall acceleration.
            createComponent<ArtilleryShell> { init(artilleryCC.shellGravityCoef * world.gravity) }
            createComponent<ArtilleryShellCollisionFilter> { init(500) }
            createComponent<RaycastShell> { init(6) }
            createComponent<ArtilleryShellVisual> { init(shellMesh, shellMaterial) }
            createComponent<ShellTargetHit> { init(impactForce) }
            createComponent<ArtilleryShellExplosionEffects> {
                init(
                    artillerySfxData.explosion,
                    artillerySfxData.hitLightAnimation,
                    artillerySfxData.explosionSound,
                    artillerySfxData.explosionMarkMaterial
                )
            }
            createComponent<ArtilleryShellTrailEffect> { init(artillerySfxData.trail) }
            // Runs last, inside the builder, so the hook sees every default component already
            // attached.
            additionalShellConfig?.invoke(this)
        }
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent()
        tankBody = entity.getComponent<TankBodyComponent>().tankBody
        // Requires the owning entity to already carry GunParamsCalculator and TankBodyComponent,
        // since both are fetched just above.
        entity.on<CreateArtilleryShellMessage>(handler = ::createShell)
    }

    private fun createShell(m: CreateArtilleryShellMessage) {
        // Barrel origin, muzzle and direction are read when the message is handled, so the shell
        // starts from the gun's current pose.
        with(gunParamsCalculator.getBarrelParams()) {
            val shell = shellCache.get()
            shell.send(
                InitShellMessage.get(
                    m.shellId,
                    barrelOrigin,
                    muzzlePosition,
                    direction,
                    getOldWrongSpeed(m.shotPower),
                    Float.MAX_VALUE,
                    artilleryCC.shellRadius,
                    tankBody.body
                )
            )
            // Sent after InitShellMessage, so the shell already has its position, speed and radius
            // when it joins the battle.
            shell.send(AddToBattleMessage)
        }
    }

    private fun getInitialShellSpeed(shotPower: Float): Float {
        val speedsCount = artilleryCC.speedsCount.toFloat()
        return artilleryCC.minShellSpeed + (artilleryCC.maxShellSpeed - artilleryCC.minShellSpeed) * ((shotPower * speedsCount).toInt() / speedsCount)
    }

    /**
     * Snaps shot power to one of speedsCount steps spread evenly from min to max speed. Example
     * with speedsCount 5, min 10 and max 30: power 0.5 gives step 2, so 10 + 20 * 2 / 4 = 20.
     * Power 1.0 gives 5, which is clamped to step 4, giving exactly 30.
     */
    private fun getOldWrongSpeed(shotPower: Float): Float {
        val v = (shotPower * artilleryCC.speedsCount).toInt()
        val chargeIndex = min(v, artilleryCC.speedsCount - 1)
        return artilleryCC.minShellSpeed + (artilleryCC.maxShellSpeed - artilleryCC.minShellSpeed) * chargeIndex / (artilleryCC.speedsCount - 1)
    }
}
