/*
 * Builds a remote tank entity with a stationary tank body, a LaserGun that counts reads of its
 * laser parameters, and the weapon lifecycle and laser pointer components, then adds it to the
 * battle. The beam test sends pointer messages and checks, over fixture runs, whether the read
 * count keeps growing. The artillery test builds its own entity, with preparing effects whose
 * shell mesh is parsed from a 3DS cube on the test classpath.
 */
package alternativa.tanks.battle.weapons.laserpointer.components

import alternativa.engine3d.loaders.Parser3DS
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Vector3
import alternativa.osgi.OSGi
import alternativa.tanks.BattleWorldFixture
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.FixedGun
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.laserpointer.messages.LaserDirectionMessage
import alternativa.tanks.battle.weapons.laserpointer.messages.LaserOffMessage
import alternativa.tanks.battle.weapons.messages.WeaponCriticalHitPrepared
import alternativa.tanks.battle.weapons.tankBody
import alternativa.tanks.battle.weapons.types.artillery.components.ArtilleryShellData
import alternativa.tanks.battle.weapons.types.artillery.components.ArtilleryShotPreparingEffects
import alternativa.tanks.models.weapon.GlobalGunParams
import android.content.Context
import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.laser.LaserPointerCC
import java.nio.ByteBuffer

/**
 * Another tank's laser pointer, with the components LaserPointerModel gives a remote tank, as the
 * server's laser calls reach it.
 */
@RunWith(RobolectricTestRunner::class)
class WeaponLaserPointerTest {

    /** Counts the frames that draw the beam: each one reads the laser's origin and direction. */
    class LaserGun : FixedGun() {
        /**
         * The counter starts at 0 and is read only by the beam test.
         */
        var laserReads = 0
        /**
         * This is a getter, not a stored value, so every access goes through the counter.
         */
        override val laserParams: GlobalGunParams get() = super.laserParams.also { laserReads++ }
    }

    private val fixture = BattleWorldFixture()
    /**
     * Property initializers run in order, so Context is registered before the tank entity below is
     * created.
     */
    private val world = fixture.world.also {
        // The beam's textures are read from the app's resources, as the battle's services give them.
        OSGi.getInstance().registerService(Context::class, RuntimeEnvironment.getApplication())
    }

    private val tank = world.createEntity {
        createComponent<TankComponent> { init(2L) }
        // A centre at z 50 with half height 50 puts the bottom of the body at 0.
        createComponent<TankBodyComponent> { init(world.tankBody(0f, 0f, 50f)) }
        // The barrel starts at the body's centre and runs 200 along +y, putting the muzzle at (0,
        // 200, 50).
        createComponent<LaserGun> { init(Vector3(0f, 0f, 50f), 200f) }
        createComponent<WeaponLifecycle>()
        createComponent<WeaponLaserPointerComponent> { init(LaserPointerCC(200, "0x0000FF", "0xFF0000", false)) }
        createComponent<LaserPointerController>()
    }.apply { send(AddToBattleMessage) }
    /**
     * Taken after creation, so the counter read is the one on the tank's own LaserGun.
     */
    private val gun = tank.getComponent(LaserGun::class)

    @Test
    fun theBeamIsDrawnEveryFrameWhileThePointerIsOnAndFadesOutWhenItGoesOff() {
        fixture.run(100)
        // Without a direction message, nothing reads the laser.
        assertEquals(0, gun.laserReads)

        tank.send(LaserDirectionMessage.get(0.2f))
        fixture.run(100)
        // The count after the first run with the pointer on is the baseline for the next run.
        val reads = gun.laserReads
        assertTrue(reads > 0)
        fixture.run(100)
        // A further run must read again, since the beam is drawn every frame while the pointer is
        // on.
        assertTrue(gun.laserReads > reads)

        // Faded out within its 200 ms, it is drawn no more.
        tank.send(LaserOffMessage)
        // 300 is longer than the 200 fade, so the fade has finished by the end of this run.
        fixture.run(300)
        val afterFade = gun.laserReads
        fixture.run(100)
        // No reads during the extra 100 show the beam is no longer drawn.
        assertEquals(afterFade, gun.laserReads)
    }

    @Test
    fun anArtilleryShellWithoutCriticalPreparingShowsOnceAReloadPreparesTheShot() {
        val shell = cube()
        // The registry's get operator takes a supplier of the bitmap, here a 4 × 4 ARGB_8888 one.
        val texture = world.effectsTexturesRegistry[{ Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888) }]
        val artillery = world.createEntity {
            createComponent<FixedGun> { init(Vector3(0f, 0f, 50f), 200f) }
            // The same mesh and texture fill both pairs in the shell data, so either choice shows
            // the cube.
            createComponent<ArtilleryShotPreparingEffects> { init(ArtilleryShellData(shell, texture, shell, texture), false) }
        }
        val effects = artillery.getComponent(ArtilleryShotPreparingEffects::class)

        // Such a weapon shows no shell on entering the battle, but the next prepared shot does.
        artillery.send(AddToBattleMessage)
        // Entering the battle alone does not start the effects.
        assertFalse(effects.playing)
        artillery.send(WeaponCriticalHitPrepared(false))
        // A prepared shot with false turns the effects on.
        assertTrue(effects.playing)
    }

    private fun cube(): Mesh {
        // !! throws if the cube is not on the test classpath.
        val bytes = javaClass.getResourceAsStream("/alternativa/engine3d/loaders/cube.3ds")!!.use { it.readBytes() }
        // single() requires the file to parse into exactly one object, and the cast requires it to
        // be a Mesh.
        return Parser3DS().apply { parse(ByteBuffer.wrap(bytes)) }.objects.single() as Mesh
    }
}
