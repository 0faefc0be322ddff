package alternativa.tanks.models.battle.ctf

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.tanks.BattleWorldFixture
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.input.DefaultInputMappings
import alternativa.tanks.input.DeviceKey
import alternativa.tanks.models.battle.flag.Flag
import alternativa.tanks.physics.TankBody
import alternativa.tanks.services.lightingeffects.LightingEffectsService
import alternativa.osgi.OSGi
import android.content.Context
import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

/**
 * The local tank in a capture-the-flag battle as PointBasedBattleModel equips it (CtfFlagCarrier,
 * LocalCtfFlagCarrier): touching a flag asks for a full state correction, on which the server
 * hands the flag over (flagTaken); the drop key drops a carried flag (dropFlagCommand), after
 * which the tank doesn't touch a flag again for the pickup lock time.
 */
@RunWith(RobolectricTestRunner::class)
class LocalCtfFlagCarrierTest {

    init {
        // As ClientStart registers it; the flag's marker images are read through it.
        OSGi.getInstance().registerService(Context::class, RuntimeEnvironment.getApplication())
    }

    private val fixture = BattleWorldFixture()
    private val world = fixture.world
    private val flag = Flag(1, BattleTeam.RED, LightingEffectsService().getLightForMode(BattleMode.CTF), world,
            Vector3(0f, 0f, 80f), 128, 256, world.effectsTexturesRegistry,
            world.effectsTexturesRegistry[{ Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888) }])
    private val hull = Body(1000f, Matrix3.IDENTITY, 1000f)
    private lateinit var tank: BattleEntity
    private var corrections = 0
    private var drops = 0

    @Before
    fun createLocalTank() {
        val halfSize = Vector3(150f, 250f, 50f)
        // In the groups TankPhysicsComponent gives a fully interactable tank.
        hull.addCollisionShape(CollisionBox(halfSize, 0b001011))
        driveTo(1500f)
        DefaultInputMappings.apply(world.input)
        tank = world.createEntity {
            createComponent(TankComponent::class) { init(7L) }
            createComponent(TankBodyComponent::class) { init(TankBody(hull, halfSize)) }
            createComponent(CtfFlagCarrier::class)
            createComponent(LocalCtfFlagCarrier::class) { init(5000, arrayOf(flag)) { drops++ } }
        }
        tank.on(FullStateCorrectionMessage::class) { corrections++ }
        tank.possess()
        tank.send(AddToBattleMessage)
        tank.send(ClientTankStateMessage.get(ClientTankState.ACTIVE))
        fixture.run(100)
    }

    private fun driveTo(x: Float) {
        hull.setPosition(x, 0f, 60f)
        hull.calcDerivedData()
    }

    private fun press(key: DeviceKey) {
        world.input.setKeyState(key, true)
        fixture.run(BattleWorldFixture.FRAME_MS)
        world.input.setKeyState(key, false)
        fixture.run(BattleWorldFixture.FRAME_MS)
    }

    @Test
    fun `touching a flag asks for a correction, the drop key drops the carried flag and pickups pause`() {
        assertEquals(0, corrections)
        driveTo(100f)
        fixture.run(BattleWorldFixture.FRAME_MS)
        assertTrue(corrections > 0)

        // The server's flagTaken, as PointBasedBattleModel.setLocalFlagCarrier applies it.
        tank.send(AttachFlagMessage.get(flag))
        flag.setLocalCarrier(7L)
        press(DeviceKey.DROP_FLAG)
        assertEquals(1, drops)

        // The server's dropFlag: the flag lies under the tank.
        tank.send(DetachFlagMessage)
        flag.dropAt(Vector3(100f, 0f, 0f))
        corrections = 0
        fixture.run(1000)
        assertEquals(0, corrections)
        press(DeviceKey.DROP_FLAG)
        assertEquals(1, drops)

        fixture.run(6000)
        assertTrue(corrections > 0)
    }
}
