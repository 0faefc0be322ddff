package alternativa.engine3d.loaders

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.loaders.Model3DSFile.Node
import alternativa.engine3d.loaders.Model3DSFile.Object
import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.tankskin.turret.TurretDescriptor
import alternativa.utils.resources.textures.GLTexture
import alternativa.utils.resources.textures.GLTextureActivator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * A .3ds file keeps vertices in world space; each object stands at its pivot with its vertices
 * around it, which is where the turret descriptor reads the muzzles, the flag mount and the
 * collision boxes from.
 */
class Parser3DSPivotTest {

    private val noTexture = object : GLTexture {
        override val transparent = false
        override val width = 1
        override val height = 1
        override val repeat = false
        override fun attach(activator: GLTextureActivator, samplerName: String, locationOffset: Int) {}
        override fun dispose() {}
    }

    private fun triangleAt(x: Float, y: Float, z: Float) = floatArrayOf(x - 2, y, z, x + 2, y, z, x, y + 2, z)

    private fun assertVector(expected: Vector3, actual: Vector3) {
        assertEquals(expected.x, actual.x, 1e-4f)
        assertEquals(expected.y, actual.y, 1e-4f)
        assertEquals(expected.z, actual.z, 1e-4f)
    }

    @Test
    fun objectsStandAtTheOriginOfTheirLocalSystemOrAtTheKeyframerPivot() {
        val box = floatArrayOf(-60f, -80f, 0f, 60f, -80f, 0f, 60f, 120f, 0f, -60f, 120f, 40f)
        val file = Model3DSFile.write(
            listOf(
                Object("turret", triangleAt(0f, 0f, 60f), intArrayOf(0, 1, 2)),
                Object("fmnt", triangleAt(-50f, -70f, 50f), intArrayOf(0, 1, 2), floatArrayOf(-50f, -70f, 50f)),
                Object("box01", box, intArrayOf(0, 1, 2, 0, 2, 3), floatArrayOf(0f, 100f, 0f)),
                Object("muzzle", triangleAt(0f, 250f, 30f), intArrayOf(0, 1, 2), floatArrayOf(0f, 250f, 30f))
            ),
            // The muzzle hangs from the turret: its pivot lies 10 along x from its origin, and its
            // first position key puts that pivot 40 above the turret.
            listOf(
                Node("turret", -1, floatArrayOf(0f, 0f, 0f), floatArrayOf(0f, 0f, 0f)),
                Node("muzzle", 0, floatArrayOf(10f, 0f, 0f), floatArrayOf(0f, 0f, 40f))
            )
        )
        val model = Model3DSFile.model(file)
        val descriptor = TurretDescriptor(noTexture, noTexture, model)

        // Without a keyframer node an object stands at the origin of its local system.
        assertVector(Vector3(-50f, -70f, 50f), descriptor.flagMountPoint)
        // The collision box keeps its place in the turret: centre (0, 20, 20) whatever its origin.
        val box01 = descriptor.collisionGeometry.single()
        assertVector(Vector3(60f, 100f, 20f), box01.halfSize)
        assertVector(Vector3(0f, 20f, 20f), Vector3(box01.transform.m03, box01.transform.m13, box01.transform.m23))

        val muzzle = model.getObjectsByName(Regex("muzzle")).single() as Mesh
        assertVector(Vector3(0f, 0f, 40f), descriptor.muzzles.single())
        assertSame(model.getObjectsByName(Regex("turret")).single(), model.parents[model.objects.indexOf(muzzle)])
        // Its vertices lie around the pivot: the first corner, (-2, 0, 0) from its origin.
        assertVector(Vector3(-12f, 0f, 0f), Vector3(muzzle.geometry.vertices[0], muzzle.geometry.vertices[1], muzzle.geometry.vertices[2]))
    }
}
