package alternativa.tanks.battle.weapons.stream

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.BattleWorldFixture
import alternativa.tanks.battle.modes.GameModeDM
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.FixedGun
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.DisableWeaponMessage
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.stream.components.StreamWeapon
import alternativa.tanks.battle.weapons.stream.components.StreamWeaponLifecycle
import alternativa.tanks.battle.weapons.stream.messages.HitTargetsMessage
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.battle.weapons.stream.messages.TickMessage
import alternativa.tanks.battle.weapons.tankBody
import alternativa.tanks.battle.weapons.types.firebird.LocalFirebirdConfig
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.ConicAreaData
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.streamweapon.StreamWeaponData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A flamethrower of the local tank, put together as LocalFirebirdConfig puts it together, in a
 * battle world: the energy that firing drains (one weapon tick each interval, each one hitting the
 * tanks in the cone), the stop when it runs out, and the recharge.
 */
@RunWith(RobolectricTestRunner::class)
class StreamWeaponTest {

    private val fixture = BattleWorldFixture()
    private val world = fixture.world.apply { createEntity { createComponent<GameModeDM>() } }

    private var starts = 0
    private var stops = 0
    private var ticks = 0
    private val hitTargets = ArrayList<List<Body>>()

    private val target = world.createEntity {
        createComponent<TankBodyComponent> { init(world.tankBody(0f, 600f, 50f)) }
        createComponent<HealthComponent> { init(100f) }
    }

    private val flamethrower: BattleEntity = world.createEntity {
        createComponent<TankBodyComponent> { init(world.tankBody(0f, 0f, 50f)) }
        createComponent<FixedGun> { init(Vector3(0f, 0f, 50f), 200f) }
        createComponent<WeaponLifecycle>()
        createComponent<StreamWeaponLifecycle>()
        // 1000 energy, 200 drained and 100 recharged per second, one weapon tick each 500 ms.
        LocalFirebirdConfig(
            WeaponCommonData(1f, 1f, 100f, 0f, 1000f),
            StreamWeaponData(1000f, 200f, 100f, 500),
            ConicAreaData(0.3f, 1000f)
        ).invoke(this)
        on<StartFireMessage> { starts++ }
        on<StopFireMessage> { stops++ }
        on<TickMessage> { ticks++ }
        on<HitTargetsMessage> { hitTargets.add(it.targetBodies.toList()) }
    }

    private val trigger = flamethrower.getComponent(WeaponTrigger::class)
    private val weapon = flamethrower.getComponent(StreamWeapon::class)

    init {
        flamethrower.send(AddToBattleMessage)
        target.send(AddToBattleMessage)
        fixture.run(100)
    }

    @Test
    fun firingDrainsTheEnergyTickByTickUntilItRunsOutAndItRechargesFromThen() {
        assertEquals(1f, weapon.weaponStatus, 0.01f)
        trigger.pull()
        fixture.run(2700)

        // A tick each 500 ms, counted from the physics step of the tick before: five in 2.7 s,
        // each burning the tank in the cone; energy drains with the time fired.
        assertEquals(1, starts)
        assertEquals(5, ticks)
        assertEquals(List(5) { listOf(target.getComponent(TankBodyComponent::class).body) }, hitTargets)
        assertEquals(0.47f, weapon.weaponStatus, 0.02f)

        // 1000 energy buys ten ticks; then the stream stops though the trigger is held, and the
        // energy recharges from then on (400 ms later it holds 40).
        fixture.run(3000)
        assertEquals(10, ticks)
        assertEquals(1, stops)
        assertEquals(0.04f, weapon.weaponStatus, 0.01f)

        // Held on, it does not fire again; let go, it may: after the release and 2 s more it holds
        // 340.
        fixture.run(1000)
        trigger.release()
        fixture.run(2000)
        assertEquals(1, starts)
        assertEquals(0.34f, weapon.weaponStatus, 0.02f)

        // 340 energy buys three ticks.
        trigger.pull()
        fixture.run(3000)
        assertEquals(2, starts)
        assertEquals(13, ticks)
        assertEquals(2, stops)
    }

    @Test
    fun aWeaponDisabledWhileFiringStopsAtOnceAndFiresNoMore() {
        trigger.pull()
        fixture.run(700)
        assertEquals(1, ticks)

        flamethrower.send(DisableWeaponMessage)
        assertTrue(stops >= 1)
        fixture.run(2000)

        assertEquals(1, starts)
        assertEquals(1, ticks)
    }
}
