package alternativa.tanks.battle.weapons.types.shaft

import alternativa.math.Vector3
import alternativa.tanks.BattleWorldFixture
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.FixedGun
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.messages.ShootMessage
import alternativa.tanks.battle.weapons.tankBody
import alternativa.tanks.battle.weapons.types.shaft.components.ShaftWeapon
import alternativa.tanks.battle.weapons.types.shaft.messages.AimingActivationMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.ShootAimedMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopAimingMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftCC

/**
 * The local shaft in a battle world: a tap fires a quick shot for its energy, holding the trigger
 * charges to full, then aims, draining energy, and letting go fires the aimed shot with the share
 * of energy spent on aiming as its power.
 */
@RunWith(RobolectricTestRunner::class)
class ShaftWeaponTest {

    private val fixture = BattleWorldFixture()
    private val world = fixture.world

    private val shaftCC = ShaftCC().apply {
        maxEnergy = 1000f
        chargeRate = 200f
        dischargeRate = 400f
        fastShotEnergy = 600f
        minAimedShotEnergy = 100f
        targetingTransitionTime = 300
    }

    private val messages = ArrayList<String>()
    private var quickShots = 0
    private val aimedShots = ArrayList<Float>()

    private val tank = world.createEntity {
        createComponent<TankBodyComponent> { init(world.tankBody(0f, 0f, 50f)) }
        createComponent<FixedGun> { init(Vector3(0f, 0f, 100f), 200f) }
        createComponent<WeaponLifecycle>()
        createComponent<WeaponTrigger>()
        createComponent<ShaftWeapon> { init(shaftCC, RELOAD_MS) }
        on<ShootMessage> { quickShots++ }
        on<ShootAimedMessage> { aimedShots.add(it.energyFraction) }
        on<AimingActivationMessage> { messages.add("activation") }
        on<StartAimingMessage> { messages.add("aiming") }
        on<StopAimingMessage> { messages.add("stop") }
    }
    private val trigger = tank.getComponent(WeaponTrigger::class)
    private val shaft = tank.getComponent(ShaftWeapon::class)

    init {
        tank.send(AddToBattleMessage)
        fixture.run(100)
    }

    @Test
    fun aTapFiresAQuickShotForItsEnergyAndTheWeaponRecharges() {
        assertEquals(1f, shaft.weaponStatus, 0.001f)
        trigger.pull()
        trigger.release()
        fixture.run(300)

        assertEquals(1, quickShots)
        assertTrue(aimedShots.isEmpty() && messages.isEmpty())
        // 600 of 1000 spent, then recharging at 200 a second.
        assertEquals(0.46f, shaft.weaponStatus, 0.04f)

        fixture.run(3000)
        assertEquals(1f, shaft.weaponStatus, 0.001f)
    }

    @Test
    fun holdingTheTriggerAimsAndReleasingFiresAnAimedShotWithTheEnergySpent() {
        trigger.pull()
        fixture.run(700)
        // 200 ms choosing the mode, then 300 ms of activation draining 400 a second, then aiming.
        assertEquals(listOf("activation", "aiming"), messages)
        fixture.run(1000)
        val statusBeforeShot = shaft.weaponStatus
        assertTrue(statusBeforeShot < 0.7f)

        trigger.release()
        fixture.run(100)

        assertEquals(0, quickShots)
        assertEquals(1, aimedShots.size)
        // The power is the energy drained since activation began, as a share of the maximum.
        assertEquals(1f - statusBeforeShot, aimedShots[0], 0.05f)
        assertEquals(listOf("activation", "aiming", "stop"), messages)
        // The energy drained while aiming pays for the shot, so the shot takes no more off.
        assertEquals(statusBeforeShot, shaft.weaponStatus, 0.03f)
    }

    @Test
    fun anAimedShotWaitsForFullEnergy() {
        trigger.pull()
        trigger.release()
        fixture.run(1200)
        assertEquals(1, quickShots)

        // After the reload the energy is still short of full: holding waits for it to charge.
        trigger.pull()
        fixture.run(400)
        assertTrue(messages.isEmpty())
        fixture.run(2000)
        assertEquals("activation", messages.first())
        assertEquals(1, quickShots)
    }

    companion object {
        private const val RELOAD_MS = 1000
    }
}
