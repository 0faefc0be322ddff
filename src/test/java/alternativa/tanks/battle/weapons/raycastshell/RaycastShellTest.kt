package alternativa.tanks.battle.weapons.raycastshell

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.tanks.BattleWorldFixture
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ApplyForceMessage
import alternativa.tanks.battle.tanks.components.SplashImpactApplier
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.SelfDestructMessage
import alternativa.tanks.battle.weapons.tankBody
import alternativa.tanks.battle.weapons.types.ricochet.RicochetShellCollisionFilter
import alternativa.tanks.battle.weapons.types.striker.components.StrikerRocket
import alternativa.tanks.battle.weapons.types.twins.components.TwinsShellCollisionFilter
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.splash.SplashParams
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import alternativa.tanks.utils.Cache
import alternativa.tanks.utils.CacheImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Shells in a battle world on flat ground, with the components the twins and ricochet shell
 * factories put on a shell (their visual ones left out) and the splash the weapon models add,
 * fired at the height of a tank's centre.
 */
@RunWith(RobolectricTestRunner::class)
class RaycastShellTest {

    private val fixture = BattleWorldFixture()
    private val world = fixture.world
    private val cache: Cache<BattleEntity> = CacheImpl { createShell(it) }
    private var ricochet = false

    private val staticHits = ArrayList<Pair<Vector3, Float>>()
    private val tankHits = ArrayList<Pair<Body, Float>>()
    private var selfDestructs = 0

    private fun addWalls(vararg y: Float) {
        world.collisionGeometry = world.collisionGeometry + y.map { wallAt ->
            CollisionBox(Vector3(2000f, 10f, 500f), 16).apply {
                transform.m13 = wallAt
                calculateAABB()
            } as CollisionShape
        }
    }

    private fun createShell(cache: Cache<BattleEntity>): BattleEntity = world.createEntity {
        createComponent<ShellCacheSupport> { init(cache) }
        createComponent<UniformStraightLineMovement>()
        if (ricochet) {
            createComponent<RaycastShellHitCounter> { init(1, 3) }
            createComponent<RicochetShellCollisionFilter>()
        } else {
            createComponent<RaycastShellHitCounter> { init(1, 1) }
            createComponent<TwinsShellCollisionFilter>()
        }
        createComponent<RaycastShell> { init(6) }
        if (ricochet) createComponent<RicochetShell>()
        createComponent<RaycastShellHitDetector>()
        createComponent<ShellTargetHit> { init(IMPACT_FORCE, WEAKENING) }
        createComponent<RaycastShellSplashImpactSource> { init(SPLASH, WEAKENING) }
        on<StaticHitMessage> { staticHits.add(it.hitPosition.clone() to it.trajectoryLength) }
        on<TankHitMessage> { tankHits.add(it.targetBody to it.trajectoryLength) }
        on<SelfDestructMessage> { selfDestructs++ }
    }

    private class Tank(val body: Body) {
        val forces = ArrayList<Float>()
    }

    /** A tank resting on the ground that takes splash as the tank's hull config makes it. */
    private fun tank(x: Float, y: Float): Tank {
        val tankBody = world.tankBody(x, y, 50f)
        val tank = Tank(tankBody.body)
        world.createEntity {
            createComponent<TankBodyComponent> { init(tankBody) }
            createComponent<SplashImpactApplier>()
        }.on<ApplyForceMessage> { tank.forces.add(it.scale) }
        return tank
    }

    /** A shell from a barrel along +y, its origin and muzzle at the given y, 50 above the ground. */
    private fun fire(originY: Float, muzzleY: Float, shooter: Body = Body.NULL_BODY, maxDistance: Float = 5000f) {
        val shell = cache.get()
        shell.send(InitShellMessage.get(1, Vector3(0f, originY, 50f), Vector3(0f, muzzleY, 50f), Vector3(0f, 1f, 0f),
                SPEED, maxDistance, 10f, shooter))
        shell.send(AddToBattleMessage)
    }

    @Test
    fun aShellFliesAlongTheBarrelToTheWallAndGoesBackToTheCache() {
        addWalls(1010f)
        fire(0f, 100f)

        fixture.run(1000)

        // The near face of the wall, 900 past the muzzle.
        val (position, trajectory) = staticHits.single()
        assertEquals(1000f, position.y, 1f)
        assertEquals(900f, trajectory, 1f)
        assertTrue(tankHits.isEmpty())
        assertTrue(cache.itemsInUse.isEmpty())
    }

    @Test
    fun aBarrelThatEndsInsideAWallHitsItAtOnce() {
        addWalls(50f)
        fire(0f, 100f)

        fixture.run(100)

        assertEquals(40f, staticHits.single().first.y, 1f)
        assertEquals(0f, staticHits.single().second, 0.001f)
    }

    @Test
    fun aShellWithNothingAheadSelfDestructsAtTheEndOfItsRange() {
        fire(0f, 100f, maxDistance = 1000f)

        fixture.run(2000)

        assertEquals(1, selfDestructs)
        assertTrue(staticHits.isEmpty() && tankHits.isEmpty())
        assertTrue(cache.itemsInUse.isEmpty())
    }

    @Test
    fun aTankHitPushesTheTargetWeakenedByTheFlightAndSplashesTheOthers() {
        val shooter = tank(0f, 0f)
        val target = tank(0f, 1500f)
        val bystander = tank(400f, 1400f)

        fire(0f, 150f, shooter.body)
        fixture.run(1000)

        // The shell leaves its own tank behind and stops at the target's near face, 1250 past the
        // muzzle: 1 - 0.8 * 750 / 1000 of the force.
        assertEquals(target.body, tankHits.single().first)
        assertEquals(1250f, tankHits.single().second, 1f)
        assertEquals(IMPACT_FORCE * 0.4f, target.forces.single(), 0.01f)
        // The splash, weakened the same, is 55 % of its force 400 away from the hit point.
        assertEquals(0.4f * 500f * 0.55f, bystander.forces.single(), 1f)
        assertTrue(shooter.forces.isEmpty())
    }

    @Test
    fun aRicochetShellBouncesOffWallsAndEndsAtItsLastStaticHit() {
        ricochet = true
        addWalls(510f, -510f)
        var wallContacts = 0
        fire(0f, 100f)
        cache.itemsInUse.single().on<RaycastShellHitMessage> { wallContacts++ }

        fixture.run(2000)

        // Front wall (400 flown), back wall (1400), front wall again (2400): the third static hit
        // is the limit, so only that one is reported as the shell's hit.
        assertEquals(3, wallContacts)
        assertEquals(500f, staticHits.single().first.y, 1f)
        assertEquals(2400f, staticHits.single().second, 2f)
        assertTrue(cache.itemsInUse.isEmpty())
    }

    @Test
    fun aRocketStepThatEndsTheAccelerationFliesTheAcceleratedPartFirst() {
        val rocket = StrikerRocket().apply { init(10f, 30f, 2f, 0f) }

        // 0.5 s speeding up from 25 to 30, then 1.5 s at 30.
        assertEquals(58.75f, rocket.getDistance(1.5f, 2f), 0.001f)
    }

    companion object {
        private const val SPEED = 5000f
        private const val IMPACT_FORCE = 1000f
        private val WEAKENING = DistanceWeakening(500f, 1500f, 20f)
        private val SPLASH = SplashParams(200f, 600f, 10f, 500f)
    }
}
