/*
 * Rocket entities come from a cache filled by createRocket, and the rockets in flight are tracked
 * in a map from shell id to entity. A launch message takes a rocket from the cache and sends it
 * InitShellMessage with the barrel's origin, the muzzle and the launching tank's body. The rocket
 * is then recorded in the map and added to battle, and a guided launch first passes it the target
 * and the lock point. Each rocket's RocketInFlight component removes its own entry when the rocket
 * leaves battle, and the explode messages reach rockets through the map. init must run before the
 * first rocket is created, since createRocket reads the parameters, mesh and sound data that init
 * sets.
 */
package alternativa.tanks.battle.weapons.types.striker.components

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.effects.AnimatedLightEffect
import alternativa.tanks.battle.weapons.messages.CreateShellMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellCollisionFilter
import alternativa.tanks.battle.weapons.raycastshell.ShellCacheSupport
import alternativa.tanks.battle.weapons.raycastshell.ShellTargetHit
import alternativa.tanks.battle.weapons.raycastshell.messages.ExplodeRocketMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.ExplodeRocketsMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.SelfDestructMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.ShellStateUpdateMessage
import alternativa.tanks.battle.weapons.types.striker.messages.CreateGuidedRocketMessage
import alternativa.tanks.battle.weapons.types.striker.messages.InitGuidedRocketMessage
import alternativa.tanks.battle.weapons.types.striker.sfx.RocketFlame
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.rocketlauncher.sfx.RocketLauncherSfxData
import alternativa.tanks.physics.TankBody
import alternativa.tanks.utils.Cache
import alternativa.tanks.utils.CacheImpl
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.RocketLauncherCC
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * Launches the striker's rockets, plain or guided to a locked target, from cached rocket entities,
 * and blows up the rockets in flight that the server names.
 */
class StrikerRocketFactory : EntityComponent() {

    /**
     * createRocket receives the cache and builds a new rocket with all its components; the cache
     * itself is handed to the rocket's ShellCacheSupport.
     */
    private val rocketsCache: Cache<BattleEntity> = CacheImpl(::createRocket)
    /**
     * Keyed by shell id and shared with each rocket's RocketInFlight, which removes its own entry.
     * launch refuses ids that are already present.
     */
    private val rocketsInFlight = HashMap<Int, BattleEntity>()
    private var impactForce = 0f
    private lateinit var rocketLauncherCC: RocketLauncherCC
    private lateinit var sfxData: RocketLauncherSfxData
    private lateinit var rocketMesh: Mesh
    /**
     * Optional extra setup, applied to each newly created rocket after its standard components.
     */
    private var additionalRocketConfig: ((BattleEntity) -> Unit)? = null
    private lateinit var tankBody: TankBody
    private lateinit var gunParamsCalculator: GunParamsCalculator

    fun init(
        impactForce: Float,
        rocketLauncherCC: RocketLauncherCC,
        sfxData: RocketLauncherSfxData,
        rocketMesh: Mesh,
        additionalRocketConfig: ((BattleEntity) -> Unit)? = null
    ) {
        this.impactForce = impactForce
        this.rocketLauncherCC = rocketLauncherCC
        this.sfxData = sfxData
        this.rocketMesh = rocketMesh
        this.additionalRocketConfig = additionalRocketConfig
    }

    override fun initComponent() {
        tankBody = entity.getComponent<TankBodyComponent>().tankBody
        gunParamsCalculator = entity.getComponent()
        // launch returns null for a shell id already in flight, and then no AddToBattleMessage is
        // sent.
        entity.on<CreateShellMessage> { launch(it.shellId, it.barrelIndex, it.direction)?.send(AddToBattleMessage) }
        entity.on<CreateGuidedRocketMessage> {
            launch(it.shellId, it.barrelIndex, it.direction)?.run {
                // The guidance data arrives after InitShellMessage, which launch sends, and before
                // the rocket enters battle.
                send(InitGuidedRocketMessage(it.target, it.localLockPoint))
                send(AddToBattleMessage)
            }
        }
        entity.on<ExplodeRocketMessage> { rocketsInFlight[it.shellId]?.send(SelfDestructMessage) }
        // Iterates over a copy, so rockets that remove their own entries from the map while
        // handling the message cannot disturb the loop.
        entity.on<ExplodeRocketsMessage> { rocketsInFlight.values.toList().forEach { it.send(SelfDestructMessage) } }
        // Only forgets the rockets when the shooter leaves battle; the rockets are not told to
        // explode here.
        entity.on<RemoveFromBattleMessage> { rocketsInFlight.clear() }
    }

    private fun createRocket(cache: Cache<BattleEntity>): BattleEntity = world.createEntity {
        val rocket = this
        createComponent<ShellCacheSupport> { init(cache) }
        createComponent<StrikerRocket> {
            init(
                rocketLauncherCC.minSpeed,
                rocketLauncherCC.maxSpeed,
                rocketLauncherCC.boostPhaseDuration * 0.001f,
                rocketLauncherCC.angularVelocity
            )
        }
        createComponent<StrikerRocketCollisionFilter>()
        createComponent<RaycastShell> { init(1) }
        createComponent<StrikerRocketVisual> { init(rocketMesh, sfxData) }
        createComponent<StrikerRocketSound> { init(sfxData.rocketFlightSound) }
        createComponent<StrikerRocketExplosionEffects> {
            init(
                EXPLOSION_SIZE,
                sfxData.explosion,
                EXPLOSION_OFFSET_TO_CAMERA,
                sfxData.explosionLightingAnimation,
                sfxData.hitSounds,
                sfxData.explosionMark,
                EXPLOSION_MARK_SIZE
            )
        }
        createComponent<ShellTargetHit> { init(impactForce) }
        createComponent<RocketInFlight> { init(rocketsInFlight) }
        // Runs last, so the extra configuration sees all the standard components already in place.
        additionalRocketConfig?.invoke(rocket)
    }

    /**
     * Takes a rocket from the cache and sets it off from the barrel; null when the shell id is
     * already flying.
     */
    private fun launch(shellId: Int, barrelIndex: Byte, direction: Vector3): BattleEntity? {
        // A shell id that is already in the map is refused, so one id never maps to two rockets at
        // once.
        if (rocketsInFlight.containsKey(shellId)) return null
        val barrelParams = gunParamsCalculator.getBarrelParams(barrelIndex)
        val rocket = rocketsCache.get()
        rocket.send(
            InitShellMessage.get(
                shellId,
                barrelParams.barrelOrigin,
                barrelParams.muzzlePosition,
                direction,
                rocketLauncherCC.minSpeed,
                rocketLauncherCC.shotRange,
                rocketLauncherCC.shellRadius,
                tankBody.body
            )
        )
        // Recorded after InitShellMessage, from which this rocket's RocketInFlight takes the same
        // id.
        rocketsInFlight[shellId] = rocket
        return rocket
    }

    /**
     * Keeps the factory's list of rockets in flight up to date for radio explosions.
     */
    class RocketInFlight : EntityComponent() {
        private lateinit var rocketsInFlight: MutableMap<Int, BattleEntity>
        /**
         * Set from InitShellMessage; it is this rocket's key in the shared map.
         */
        private var shellId = 0

        fun init(rocketsInFlight: MutableMap<Int, BattleEntity>) {
            this.rocketsInFlight = rocketsInFlight
        }

        override fun initComponent() {
            entity.on<InitShellMessage> { shellId = it.shellId }
            entity.on<RemoveFromBattleMessage> {
                // The identity check leaves the entry in place when the id now maps to a different
                // rocket entity.
                if (rocketsInFlight[shellId] === entity) rocketsInFlight.remove(shellId)
            }
        }
    }

    /**
     * A rocket never hits the tank that launched it.
     */
    class StrikerRocketCollisionFilter : EntityComponent(), RaycastShellCollisionFilter, IRayCollisionFilter {
        /**
         * The component serves as its own ray filter.
         */
        override val filter: IRayCollisionFilter = this
        private var shooterBody: Body? = null

        override fun initComponent() {
            entity.on<InitShellMessage> { shooterBody = it.shooterBody }
            // Cleared on removal, so a rocket waiting in the cache keeps no reference to the last
            // shooter's body.
            entity.on<RemoveFromBattleMessage> { shooterBody = null }
        }

        /**
         * When no shooter body is set, every body passes this filter.
         */
        override fun considerBody(body: Body): Boolean = body != shooterBody
    }

    /**
     * The rocket's body, its engine flame and its light, following the rocket in flight.
     */
    class StrikerRocketVisual : EntityComponent() {
        private lateinit var mesh: Mesh
        private lateinit var sfxData: RocketLauncherSfxData
        private lateinit var raycastShell: RaycastShell
        private var flame: RocketFlame? = null
        private var light: AnimatedLightEffect? = null

        fun init(referenceMesh: Mesh, sfxData: RocketLauncherSfxData) {
            // Each rocket gets its own clone of the reference mesh, so rockets can be placed
            // independently of one another.
            mesh = referenceMesh.clone() as Mesh
            mesh.setMaterial(sfxData.rocketTexture)
            this.sfxData = sfxData
        }

        override fun initComponent() {
            raycastShell = entity.getComponent(RaycastShell::class)
            entity.on<AddToBattleMessage> {
                world.addObject(mesh)
                // The flame and the light read the shell's interpolated position on each frame,
                // while the mesh is moved to the current position only on state updates.
                flame = RocketFlame(sfxData.rocketFlame) { position, direction ->
                    position.init(raycastShell.interpolatedPosition)
                    direction.init(raycastShell.direction)
                }.also { world.addGraphicEffect(it) }
                light = AnimatedLightEffect(sfxData.rocketLightingAnimation, looped = true) {
                    it.init(raycastShell.interpolatedPosition)
                }.also { world.addGraphicEffect(it) }
            }
            entity.on<RemoveFromBattleMessage> {
                world.removeObject(mesh)
                // Kills both effects and drops the references, so the next AddToBattleMessage
                // creates fresh ones.
                flame?.kill()
                flame = null
                light?.kill()
                light = null
            }
            entity.on<ShellStateUpdateMessage> { placeMesh() }
        }

        private fun placeMesh() {
            mesh.position.init(raycastShell.currPosition)
            val d = raycastShell.direction
            // rotationX is the pitch above the horizontal and rotationZ the negated heading from
            // +Y, e.g. direction (1,0,0) gives rotationX 0 and rotationZ -π/2.
            mesh.rotationX = atan2(d.z, sqrt(d.x * d.x + d.y * d.y))
            mesh.rotationY = 0f
            mesh.rotationZ = -atan2(d.x, d.y)
        }
    }

    companion object {
        private const val EXPLOSION_SIZE = 300f
        private const val EXPLOSION_OFFSET_TO_CAMERA = 100f
        private const val EXPLOSION_MARK_SIZE = 100f
    }
}
