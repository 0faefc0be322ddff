package alternativa.tanks.models.battle.flag

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.tanks.BattleWorldFixture
import alternativa.tanks.services.lightingeffects.LightingEffectsService
import alternativa.osgi.OSGi
import android.content.Context
import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

/**
 * A capture-the-flag flag as PointBasedBattleModel creates and moves it on the server's calls
 * (flagTaken, dropFlag, returnFlagToBase, flagDelivered): whether a tank touching it may take it,
 * and where it stands.
 */
@RunWith(RobolectricTestRunner::class)
class FlagTest {

    init {
        // As ClientStart registers it; the flag's marker images are read through it.
        OSGi.getInstance().registerService(Context::class, RuntimeEnvironment.getApplication())
    }

    private val fixture = BattleWorldFixture()
    private val world = fixture.world
    private val base = Vector3(0f, 0f, 0f)

    // As PointBasedBattleModel.createFlag makes the blue flag, 80 above its base.
    private val flag = Flag(1, BattleTeam.BLUE, LightingEffectsService().getLightForMode(BattleMode.CTF), world,
            Vector3(base.x, base.y, base.z + 80f), 128, 256, world.effectsTexturesRegistry,
            world.effectsTexturesRegistry[{ Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888) }])

    /**
     * A tank hull body standing on the ground at (x, y), its box in the groups TankPhysicsComponent
     * gives a fully interactable tank.
     */
    private fun tankAt(x: Float, y: Float): Body {
        val halfSize = Vector3(150f, 250f, 50f)
        val body = Body(1000f, Matrix3.IDENTITY, 1000f)
        body.addCollisionShape(CollisionBox(halfSize, 0b001011))
        body.setPosition(x, y, 60f)
        body.calcDerivedData()
        return body
    }

    @Test
    fun `a flag is taken by a tank touching it and can't be taken while carried until it is back at its base`() {
        fixture.run(BattleWorldFixture.FRAME_MS)
        val tank = tankAt(100f, 0f)
        val other = tankAt(-100f, 0f)
        assertTrue(flag.canPickup(tank))
        assertFalse(flag.canPickup(tankAt(1000f, 0f)))

        flag.setRemoteCarrier(7L)
        fixture.run(BattleWorldFixture.FRAME_MS)
        assertFalse(flag.canPickup(other))

        flag.returnToBase()
        fixture.run(BattleWorldFixture.FRAME_MS)
        assertEquals(null, flag.carrierId)
        assertEquals(80f, flag.getPosition().z, 0f)
        assertTrue(flag.canPickup(other))
    }

    @Test
    fun `a dropped flag lies where it was dropped and is taken there, not at its base`() {
        flag.setLocalCarrier(7L)
        flag.dropAt(Vector3(2000f, 0f, 0f))
        fixture.run(BattleWorldFixture.FRAME_MS)

        assertEquals(null, flag.carrierId)
        assertFalse(flag.canPickup(tankAt(100f, 0f)))
        assertTrue(flag.canPickup(tankAt(2100f, 0f)))
    }
}
