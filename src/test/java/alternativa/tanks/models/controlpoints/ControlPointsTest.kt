/*
 * Builds one KeyPoint from blank generated images, a cube mesh read from the test classpath and
 * three separate materials, drives it with the fixture's clock, and reads its private client
 * progress by reflection. Progress only moves while fixture.run lets frames pass, so each check
 * follows a run of a set number of milliseconds. The owner the point shows is told by which
 * material instance the pedestal holds, checked by identity. The last test puts a tank entity next
 * to the point and logs the inventory lock and unlock messages its ControlPointsTankComponent
 * sends.
 */
package alternativa.tanks.models.controlpoints

import alternativa.engine3d.loaders.Parser3DS
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.resources.loader.FileData
import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.loader.impl.ResourceFileCache
import alternativa.resources.resource.ResourceInfo
import alternativa.resources.resource.ResourceType
import alternativa.resources.types.ImageResource
import alternativa.resources.types.SoundResource
import alternativa.tanks.BattleWorldFixture
import alternativa.tanks.battle.objects.tank.components.LockInventoryMessage
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TriggerAwareBodyComponent
import alternativa.tanks.battle.objects.tank.components.UnlockInventoryMessage
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.models.controlpoints.hud.KeyPoint
import alternativa.tanks.models.controlpoints.hud.KeyPointView
import alternativa.tanks.models.controlpoints.sound.KeyPointSoundEffects
import alternativa.tanks.physics.TankBody
import alternativa.tanks.services.lightingeffects.LightingEffectsService
import android.graphics.Bitmap
import com.carrotsearch.hppc.ByteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import projects.tanks.multiplatform.battlefield.models.battle.cp.ControlPointState
import projects.tanks.multiplatform.battlefield.models.battle.cp.resources.DominationResources
import projects.tanks.multiplatform.battleservice.BattleMode
import tanks.material.paint.texture.SingleTextureMaterial
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.file.Files
import kotlin.reflect.KClass

/**
 * Control points as ControlPointsModel builds and drives them: a point's capture progress follows
 * the server's progress and rate (setPointProgress), the count of tanks in its zone
 * (tankEnteredPointZone) and its owner (setPointState), from -100 (red) to 100 (blue) on the fixed
 * step; the local tank's ControlPointsTankComponent keeps mines from being laid in a point's zone.
 */
@RunWith(RobolectricTestRunner::class)
class ControlPointsTest {

    private val fixture = BattleWorldFixture()
    private val world = fixture.world
    /**
     * The view swaps this mesh's material, and the tests read it back from here.
     */
    private val pedestal = cube()
    /**
     * Three distinct instances, so assertSame can tell red, blue and neutral apart.
     */
    private val red = material()
    private val blue = material()
    private val neutral = material()
    private lateinit var point: KeyPoint

    @Before
    fun createPoint() {
        // As ControlPointsModel.createKeyPoint builds point "A".
        val resources = DominationResources().apply {
            // The ids only need to differ; each image is a blank PNG of the given size.
            bigLetters = image(1, 26 * 16, 16)
            neutralCircle = image(2, 64, 64)
            blueCircle = image(3, 64, 64)
            redCircle = image(4, 64, 64)
        }
        val view = KeyPointView(world.effectsTexturesRegistry, "A", LightingEffectsService().getLightForMode(BattleMode.CP),
                pedestal, red, blue, neutral, resources)
        val sounds = KeyPointSoundEffects(sound(5), sound(6), world.audio)
        point = KeyPoint("A", Vector3(0f, 0f, 0f), world, sounds, view)
    }

    /** The progress the point shows. */
    private val progress: Float
        get() = KeyPoint::class.java.getDeclaredField("clientProgress").apply { isAccessible = true }.getFloat(point)

    @Test
    fun `a tank in the zone fills the point at the server's rate and the capture makes it the team's`() {
        point.tanksCount = 1
        // The rate is per second: 25 × 1 s gives 25, and 25 × 2 s gives 50, allowing 1 for frame
        // stepping.
        point.setServerProgressData(0f, 25f)
        fixture.run(1000)
        assertEquals(25f, progress, 1f)
        fixture.run(1000)
        assertEquals(50f, progress, 1f)

        point.setCaptureState(ControlPointState.BLUE)
        // After 500 ms of frames the progress reads exactly 100 and the pedestal wears the blue
        // material.
        fixture.run(500)
        assertEquals(100f, progress, 0f)
        assertSame(blue, pedestal.material)
    }

    @Test
    fun `neutralising a point keeps its progress while tanks stand on it and clears it when none do`() {
        point.setCaptureState(ControlPointState.BLUE)
        point.tanksCount = 2
        // Starting from 100 at -50 per second, one second brings the point to about 50, with 2
        // allowed for frame stepping.
        point.setServerProgressData(100f, -50f)
        fixture.run(1000)
        point.setCaptureState(ControlPointState.NEUTRAL)
        assertEquals(50f, progress, 2f)
        assertSame(neutral, pedestal.material)

        // With no tank left in the zone, the same NEUTRAL state drops the progress to exactly 0
        // without any frames being run.
        point.tanksCount = 0
        point.setCaptureState(ControlPointState.NEUTRAL)
        assertEquals(0f, progress, 0f)
    }

    @Test
    fun `progress left to run down by an empty point stops at zero instead of turning to the other team`() {
        point.tanksCount = 1
        point.setServerProgressData(0f, -60f)
        fixture.run(1000)
        point.tanksCount = 0
        // With no tanks, -60 at +60 per second would reach +60 after two seconds; the expected
        // value is 0.
        point.setServerProgressData(-60f, 60f)
        fixture.run(2000)
        assertEquals(0f, progress, 0f)
    }

    @Test
    fun `the mine supply is locked while the tank stands in a point's zone and unlocked when it leaves`() {
        val body = Body(1000f, Matrix3.IDENTITY, 1000f)
        val halfSize = Vector3(150f, 250f, 50f)
        // The tank's hull box uses collision group 16.
        body.addCollisionShape(CollisionBox(halfSize, 16))
        val driveTo = { x: Float -> body.setPosition(x, 0f, 60f); body.calcDerivedData() }
        driveTo(2000f)
        val log = ArrayList<String>()
        val tank = world.createEntity {
            createComponent(TankBodyComponent::class) { init(TankBody(body, halfSize)) }
            createComponent(TriggerAwareBodyComponent::class)
            // In this test, a hull centre at x = 300 counts as inside the point's zone and x = 700
            // as outside.
            createComponent(ControlPointsTankComponent::class) { init(listOf(point), 500f, 300f) }
        }
        tank.on(LockInventoryMessage::class) { log += "lock ${it.supplyType}" }
        tank.on(UnlockInventoryMessage::class) { log += "unlock ${it.supplyType}" }
        tank.send(AddToBattleMessage)

        // At x = 2000 the tank is outside the zone, so nothing is logged.
        fixture.run(200)
        driveTo(300f)
        fixture.run(200)
        assertEquals(listOf("lock MINE"), log)
        driveTo(700f)
        fixture.run(200)
        assertEquals(listOf("lock MINE", "unlock MINE"), log)

        // A tank taken out of the battle inside the zone doesn't keep its mines locked.
        driveTo(0f)
        // The tank is back inside after 200 ms, so its mines are locked again.
        fixture.run(200)
        // The unlock is checked right after the message, with no frames run, so leaving the battle
        // has to release the lock at once.
        tank.send(RemoveFromBattleMessage)
        assertEquals(listOf("lock MINE", "unlock MINE", "lock MINE", "unlock MINE"), log)
    }

    private fun cube(): Mesh {
        val bytes = javaClass.getResourceAsStream("/alternativa/engine3d/loaders/cube.3ds")!!.use { it.readBytes() }
        // single() fails unless the 3DS file holds exactly one object.
        return Parser3DS().apply { parse(ByteBuffer.wrap(bytes), scale = 2f) }.objects.single() as Mesh
    }

    /**
     * Each call wraps a fresh 4×4 bitmap through the registry, so every material is a distinct
     * instance.
     */
    private fun material() = SingleTextureMaterial(world.effectsTexturesRegistry[{ Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888) }])

    private fun image(id: Long, width: Int, height: Int): ImageResource {
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        // The PNG is written at quality 100 and load() runs at once, so the image is ready before
        // the view is built.
        return ImageResource(ResourceInfo(ResourceType.IMAGE, id, 1), files(png.toByteArray())).apply { load() }
    }

    /** A sound whose data can't be decoded here plays as an invalid sound. */
    private fun sound(id: Long) = SoundResource(ResourceInfo(ResourceType.SOUND, id, 1), files(null),
            ResourceFileCache(Files.createTempDirectory("sounds").toFile()), RuntimeEnvironment.getApplication()).apply { load() }

    private fun files(bytes: ByteArray?) = object : ResourceDataProvider {
        override fun getFileNames() = emptyList<String>()
        override fun <T : Any> getOptions(key: KClass<T>): T? = null
        // Every file name gets the same bytes; with null bytes any read throws, naming the file
        // asked for.
        override fun <T> getResourceData(fileName: String, resourceDataFactory: (FileData) -> T): T =
                resourceDataFactory(FileData(ByteArrayList.from(*(bytes ?: throw IllegalStateException("no $fileName")))))
    }
}
