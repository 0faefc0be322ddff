/*
 * Builds tanks as entities that each have an id, health and a tank body registered in the fixture
 * world's collision detector. Each one is spawned on a team, and the registry below exposes them
 * to the code under test. One test runs CommonTargetingSystem with a team evaluator over a
 * shooter, an ally and a raised enemy behind the ally. The other asks the free-for-all and team
 * ricochet evaluators for priorities directly. In both tests a tank is made dead by sending
 * SetHealthMessage with 0.
 */
package alternativa.tanks.models.weapons.targeting

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.tanks.BattleWorldFixture
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.SetHealthMessage
import alternativa.tanks.battle.objects.tank.messages.SpawnMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.tdm.TDMCommonTargetEvaluator
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.ricochet.DMRicochetTargetEvaluator
import alternativa.tanks.models.weapon.ricochet.TDMRicochetTargetEvaluator
import alternativa.tanks.physics.TankBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

/**
 * Tanks in a world built as the battle builds it; the weapons' aiming and the game modes' target
 * rules pick among them.
 */
@RunWith(RobolectricTestRunner::class)
class WeaponTargetingTest {

    private val world = BattleWorldFixture().world
    private val tanks = ArrayList<BattleEntity>()
    private val registry = object : TanksOnFieldRegistry {
        // A linear search by TankComponent id, giving null when no tank has that id.
        override fun getTank(id: Long) = tanks.find { it.getComponent(TankComponent::class).id == id }
        // Returns the test's own list, so tanks created after the registry still show up.
        override val tanks: List<BattleEntity> get() = this@WeaponTargetingTest.tanks
    }

    private fun tank(x: Float, y: Float, z: Float, team: BattleTeam): BattleEntity {
        val halfSize = Vector3(100f, 100f, 50f)
        val body = Body(1000f, Matrix3.IDENTITY, 1000f)
        val tankBody = TankBody(body, halfSize)
        val box = CollisionBox(halfSize, 8)
        body.addCollisionShape(box)
        tankBody.tankCollisionBox = box
        // The half-diagonal of the box: √(100² + 100² + 50²) = 150.
        tankBody.boundSphereRadius = halfSize.length()
        body.setPosition(x, y, z)
        body.calcDerivedData()
        // Registered with the world so that the targeting rays can hit its box.
        world.addTankBody(tankBody)
        val entity = world.createEntity {
            // Ids run 1, 2, 3 in creation order.
            createComponent(TankComponent::class) { init(tanks.size + 1L) }
            createComponent(HealthComponent::class) { init(100f) }
            createComponent(TankBodyComponent::class) { init(tankBody) }
        }
        entity.send(SpawnMessage(Vector3(x, y, z), Vector3(), 100, 1, team))
        entity.send(SetHealthMessage(100f))
        tanks.add(entity)
        return entity
    }

    /**
     * The barrel starts at the shooter's centre, the muzzle is 150 ahead along +y, and the
     * elevation axis is +x.
     */
    private fun gunAlongY() = GlobalGunParams().apply {
        barrelOrigin.init(0f, 0f, 0f)
        muzzlePosition.init(0f, 150f, 0f)
        direction.init(0f, 1f, 0f)
        elevationAxis.init(1f, 0f, 0f)
    }

    @Test
    fun commonAimingRisesOverAnAllyToTheEnemyAndKeepsTheBarrelWhenNoEnemyLives() {
        val shooter = tank(0f, 0f, 0f, BattleTeam.RED)
        val ally = tank(0f, 600f, 0f, BattleTeam.RED)
        // The ally at 600 blocks a level shot, and the enemy sits at 900 ahead and 200 up, about
        // atan(200 / 900) ≈ 0.22 rad above the barrel, which is inside the 0.3 limit.
        val enemy = tank(0f, 900f, 200f, BattleTeam.BLUE)
        val evaluator = TDMCommonTargetEvaluator().apply { setLocalTeamType(BattleTeam.RED) }
        val system = CommonTargetingSystem.create(shooter, VerticalAutoAiming.create(0.3f, 0.3f), 2000f, 1000f,
                evaluator, registry, world.collisionDetector)
        val result = TargetingResult()

        system.target(gunAlongY(), result)
        // The only hit recorded is on the enemy's body, not the ally's.
        assertSame(enemy.getComponent(TankBodyComponent::class).body, result.targetHits.single().shape.body)
        // Aimed upwards, inside the auto-aiming limit.
        assertTrue(result.direction.z > 0.1f && result.direction.z < Math.sin(0.3).toFloat())

        // With the enemy dead no direction scores, and the shot goes along the barrel into the ally.
        enemy.send(SetHealthMessage(0f))
        // The same result object is reused, so this call has to overwrite the direction and hits
        // from the first one.
        system.target(gunAlongY(), result)
        assertEquals(0f, result.direction.z, 0f)
        assertSame(ally.getComponent(TankBodyComponent::class).body, result.targetHits.single().shape.body)
    }

    @Test
    fun ricochetPriorityFavoursDirectNearHitsAndLeavesOutTheDeadAndTeamMates() {
        val enemy = tank(0f, 500f, 0f, BattleTeam.BLUE)
        val mate = tank(0f, -500f, 0f, BattleTeam.RED)
        val dm = DMRicochetTargetEvaluator()

        // Half the range, straight ahead: 1 - 0.65 * 0.5, plus 2 for not bouncing first.
        assertEquals(2.675f, dm.getTargetPriority(enemy, 0, 500f, 1000f, 0f, 0.3f), 1e-5f)
        // A target reached after one bounce loses the +2: 1 - 0.65 × 0.5 = 0.675.
        assertEquals(0.675f, dm.getTargetPriority(enemy, 1, 500f, 1000f, 0f, 0.3f), 1e-5f)
        // At the full angle the angle term takes its 0.35 share.
        assertEquals(0.325f, dm.getTargetPriority(enemy, 1, 500f, 1000f, 0.3f, 0.3f), 1e-5f)
        // Free for all: the same team is no shield.
        assertEquals(2.675f, dm.getTargetPriority(mate, 0, 500f, 1000f, 0f, 0.3f), 1e-5f)

        val tdm = TDMRicochetTargetEvaluator().apply { setLocalTeamType(BattleTeam.RED) }
        // With the local team set to RED, a red mate scores 0 even though it is straight ahead at
        // half range.
        assertEquals(0f, tdm.getTargetPriority(mate, 0, 500f, 1000f, 0f, 0.3f), 0f)
        assertEquals(2.675f, tdm.getTargetPriority(enemy, 0, 500f, 1000f, 0f, 0.3f), 1e-5f)

        // Once the enemy's health is 0, both evaluators give it 0.
        enemy.send(SetHealthMessage(0f))
        assertEquals(0f, dm.getTargetPriority(enemy, 0, 500f, 1000f, 0f, 0.3f), 0f)
        assertEquals(0f, tdm.getTargetPriority(enemy, 0, 500f, 1000f, 0f, 0.3f), 0f)
    }
}
