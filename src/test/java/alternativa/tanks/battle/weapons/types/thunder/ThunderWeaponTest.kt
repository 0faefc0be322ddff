/*
 * Tests an instant-hit weapon assembled on a tank entity in a battle world, using two records: the
 * strings in `shots`, written by the shooter's message handlers, and the force scales each tank
 * receives through ApplyForceMessage. Each test places tanks with tank(), may add map walls with
 * wall() and addWalls(), works the trigger and advances the fixture, then checks both records. The
 * shooter is built and added to the battle while the class is constructed, before the trigger is
 * looked up, so the order of the property declarations matters. The last test puts railgun
 * components on a second tank and fires it by sending one RealShotMessage directly.
 */
package alternativa.tanks.battle.weapons.types.thunder

import alternativa.math.Vector3
import alternativa.physics.collision.CollisionShape
import alternativa.tanks.BattleWorldFixture
import alternativa.tanks.battle.battlemap.parseCollisionGeometry
import alternativa.tanks.battle.modes.GameModeDM
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ApplyForceMessage
import alternativa.tanks.battle.tanks.components.SplashImpactApplier
import alternativa.tanks.battle.weapons.FixedGun
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.SplashImpactComponent
import alternativa.tanks.battle.weapons.components.TargetHitImpactComponent
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.battle.weapons.messages.MissMessage
import alternativa.tanks.battle.weapons.messages.RealShotMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.tankBody
import alternativa.tanks.battle.weapons.types.railgun.RailgunTargetingSystem
import alternativa.tanks.battle.weapons.types.railgun.components.RailgunHitImpactApplier
import alternativa.tanks.battle.weapons.types.railgun.components.RailgunShootingModule
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.splash.SplashParams
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings
import projects.tanks.resources.types.CollisionGeometryJson
import kotlin.math.roundToInt

/**
 * The local thunder, an instant-hit weapon, put together as LocalThunderConfig and the impact part
 * of CommonThunderConfig put it together, firing on flat ground at tanks that take splash as the
 * tank's hull config makes them.
 */
@RunWith(RobolectricTestRunner::class)
class ThunderWeaponTest {

    private val fixture = BattleWorldFixture()
    private val world = fixture.world.apply { createEntity { createComponent<GameModeDM>() } }

    /**
     * Filled in the order the shooter's handlers run; a static hit records the y of its hit
     * position, rounded.
     */
    private val shots = ArrayList<String>()

    private class Tank(val entity: BattleEntity) {
        val forces = ArrayList<Float>()
    }

    /**
     * Incremented before use, so the first tank gets id 1 and every later tank a new id.
     */
    private var lastTankId = 0L

    /** A tank resting on the ground, its centre at the given point. */
    private fun tank(x: Float, y: Float): Tank {
        val tankBody = world.tankBody(x, y, 50f)
        val entity = world.createEntity {
            createComponent<TankComponent> { init(++lastTankId) }
            createComponent<HealthComponent> { init(100f) }
            createComponent<TankBodyComponent> { init(tankBody) }
            createComponent<SplashImpactApplier>()
        }
        // The handler is attached after the entity exists; each push appends one scale, so
        // forces.single() also asserts that exactly one push arrived.
        return Tank(entity).also { tank -> entity.on<ApplyForceMessage> { tank.forces.add(it.scale) } }
    }

    /**
     * The shooter is also a tank, so the tests can check that it takes none of its own splash.
     */
    private val shooter = tank(0f, 0f)

    /**
     * Property initializers and init blocks run in declaration order, so this block runs after
     * `shooter` exists and before `trigger` below; no WeaponTrigger is created here, so that
     * lookup depends on this block having run first.
     */
    init {
        shooter.entity.apply {
            // The first test measures its 850 from this origin: the target's near face is at y
            // 900, and 900 - 50 = 850.
            createComponent<FixedGun> { init(Vector3(0f, 50f, 50f), 150f) }
            createComponent<WeaponLifecycle>()
            createComponent<TargetHitImpactComponent> { init(IMPACT_FORCE, WEAKENING) }
            createComponent<SplashImpactComponent> { init(SPLASH, WEAKENING) }
            LocalThunderConfig(WeaponCommonData(1f, 1f, IMPACT_FORCE, 0f, 1000f), WEAKENING, RELOAD_MS,
                    VerticalAutoAiming.create(0.2f, 0.2f), AimAssistSettings.NO_ASSIST).invoke(this)
            on<ShotMessage> { shots.add("shot") }
            on<MissMessage> { shots.add("miss") }
            on<DummyShotMessage> { shots.add("dummy") }
            on<StaticHitMessage> { shots.add("wall at y ${it.hitPosition.y.roundToInt()}") }
            // Sent last, after every component and handler is in place.
            send(AddToBattleMessage)
        }
    }

    private val trigger = shooter.entity.getComponent(WeaponTrigger::class)

    /** A wall of the map, 20 thick across the y axis at y, or along it at x, made as the battle map makes it. */
    private fun wall(x: Float, y: Float, alongY: Boolean): CollisionShape {
        // Sizes are full extents: a wall across the y axis at y 600 spans y 590 to 610.
        val size = if (alongY) "[20, 1000, 400]" else "[4000, 20, 400]"
        val box = """{"position": [$x, $y, 0], "rotation": [0, 0, 0], "size": $size}"""
        return parseCollisionGeometry(CollisionGeometryJson(JSONObject("""{"boxes": [$box], "planes": [], "triangles": []}"""))).single()
    }

    private fun addWalls(vararg walls: CollisionShape) {
        // Appends to the existing geometry, so the flat ground remains.
        world.collisionGeometry = world.collisionGeometry + walls
    }

    @Test
    fun aHitPushesTheTargetWeakenedByTheDistanceAndSplashesTheOthersLessTheFartherTheyStand() {
        val target = tank(0f, 1000f)
        val near = tank(300f, 900f)
        val far = tank(0f, 1400f)
        // About 700 from the hit point, which is past the splash radius.
        val outOfRadius = tank(700f, 900f)
        val behindAWall = tank(-300f, 900f)
        // Runs along y at x -150, between the hit point and the tank at x -300, so that tank is
        // shielded from the splash.
        addWalls(wall(-150f, 900f, alongY = true))

        // Pulled and released at once, this fires a single shot within the 100 ms run.
        trigger.pull()
        trigger.release()
        fixture.run(100)

        assertEquals(listOf("shot"), shots)
        // The near face of the target is 850 from the barrel origin: 1 - 0.8 * 350 / 1000 of the force.
        assertEquals(720f, target.forces.single(), 0.01f)
        // The splash from the hit point, 0.72 of its force, less with each tank's distance from it:
        // 300 away 80 %, 500 away 40 %; none past the radius, behind a wall, or for the target.
        assertEquals(0.72f * 500f * 0.8f, near.forces.single(), 1f)
        assertEquals(0.72f * 500f * 0.4f, far.forces.single(), 1f)
        assertTrue(outOfRadius.forces.isEmpty() && behindAWall.forces.isEmpty() && shooter.forces.isEmpty())
    }

    @Test
    fun aHeldTriggerFiresOncePerReloadAndMissesWithNothingAhead() {
        // Left held: after 100 ms one shot has fired; at 900 ms the reload is still running, and
        // by 1200 ms the second shot has fired.
        trigger.pull()
        fixture.run(100)
        assertEquals(listOf("shot", "miss"), shots)

        fixture.run(RELOAD_MS - 200)
        assertEquals(2, shots.size)
        fixture.run(300)
        assertEquals(listOf("shot", "miss", "shot", "miss"), shots)
    }

    @Test
    fun aBarrelInsideAWallFiresADummyShotThatHitsNothing() {
        val target = tank(0f, 1000f)
        // Spans y 20 to 40, between the tank centre at y 0 and the barrel origin at y 50.
        addWalls(wall(0f, 30f, alongY = false))

        trigger.pull()
        fixture.run(100)

        assertEquals(listOf("shot", "dummy"), shots)
        assertTrue(target.forces.isEmpty())
    }

    @Test
    fun aShotAtATankBehindAWallOfTheMapHitsTheWall() {
        val target = tank(0f, 1000f)
        // Its near face is at y 590, which is the wall hit the assertion below expects.
        addWalls(wall(0f, 600f, alongY = false))

        trigger.pull()
        fixture.run(100)

        assertEquals(listOf("shot", "wall at y 590"), shots)
        assertTrue(target.forces.isEmpty())
    }

    @Test
    fun aRailgunShotPushesTheFirstTankItPiercesWithTheFullForceAndTheNextWeakenedOnce() {
        // At x 2000, clear of the thunder's line of fire along x 0.
        val railgun = tank(2000f, 0f)
        val first = tank(2000f, 1000f)
        val second = tank(2000f, 1500f)

        railgun.entity.apply {
            createComponent<FixedGun> { init(Vector3(2000f, 50f, 50f), 150f) }
            createComponent<RailgunTargetingSystem> { init(VerticalAutoAiming.create(0.2f, 0.2f), 0.5f, AimAssistSettings.NO_ASSIST) }
            createComponent<RailgunShootingModule>()
            createComponent<RailgunHitImpactApplier> { init(IMPACT_FORCE, 0.5f) }
            // The fixture is not run afterwards, so the asserts below require the shot to be
            // resolved and applied within this send.
            send(RealShotMessage.get(0))
        }

        assertEquals(IMPACT_FORCE, first.forces.single(), 0.01f)
        assertEquals(IMPACT_FORCE * 0.5f, second.forces.single(), 0.01f)
    }

    companion object {
        private const val IMPACT_FORCE = 1000f
        private const val RELOAD_MS = 1000
        /**
         * Used for both the direct hit and the splash, so both are weakened by the same rule.
         */
        private val WEAKENING = DistanceWeakening(500f, 1500f, 20f)
        private val SPLASH = SplashParams(200f, 600f, 20f, 500f)
    }
}
