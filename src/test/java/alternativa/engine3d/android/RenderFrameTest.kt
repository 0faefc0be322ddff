/*
 * Exercises the engine's geometry and drawing code under Robolectric, with HostedGLSurfaceView and
 * HostedGLES20 installed as shadows of the Android GL classes. Two tests build a two-triangle
 * geometry by hand. They check that populateWithTangents keeps each corner's position and that the
 * bounding box reads positions from the widened vertices. The other two load a cube from a 3DS
 * resource: one checks the parser's output, and the other draws the cube through a GLSurfaceView
 * until three frames complete.
 */
package alternativa.engine3d.android

import alternativa.engine3d.ProgramsRegistry
import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.gles.A3DPrograms
import alternativa.engine3d.gles.core.GraphicsQuality
import alternativa.engine3d.loaders.Parser3DS
import alternativa.engine3d.objects.mesh.Geometry
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.Surface
import alternativa.engine3d.objects.mesh.Vertices
import alternativa.utils.resources.textures.BitmapTextureResource
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.util.Log
import com.carrotsearch.hppc.FloatArrayList
import com.carrotsearch.hppc.IntArrayList
import com.carrotsearch.hppc.ShortArrayList
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import tanks.material.paint.stub.StubMaterial
import tanks.material.paint.texture.SingleTextureMaterial
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class RenderFrameTest {

    /**
     * Parses the cube resource at twice its size and expects exactly one object, a Mesh.
     */
    private fun parseCube(): Mesh {
        val bytes = javaClass.getResourceAsStream("/alternativa/engine3d/loaders/cube.3ds")!!.use { it.readBytes() }
        val parser = Parser3DS()
        parser.parse(ByteBuffer.wrap(bytes), scale = 2f)
        return parser.objects.single() as Mesh
    }

    /** Two faces sharing the edge 1-2, the second listing its corners out of vertex order. */
    private fun twoFaces(): Geometry {
        // Eight floats per vertex, the first three being the position. x and y lie in 20..30 and z
        // is 20, as the bounding-box test below checks.
        val vertices = FloatArrayList()
        for ((x, y) in listOf(0f to 0f, 10f to 0f, 0f to 10f, 10f to 10f)) {
            vertices.add(x + 20f, y + 20f, 20f, x / 10f, y / 10f, 0f, 0f, 1f)
        }
        val surface = Surface("quad", ShortArrayList.from(0, 1, 2, 2, 1, 3), IntArrayList.from(0, 0))
        return Geometry(Vertices(vertices), listOf(surface))
    }

    @Test
    fun tangentsKeepEveryFaceOnItsOwnCorners() {
        val geometry = twoFaces()
        val surface = geometry.surfaces[0]
        // Reads x and y of each face corner, using the stride Mesh.VERTEX_SIZE from before
        // tangents are added.
        val before = (0 until 6).map { surface[it] * Mesh.VERTEX_SIZE }.map { geometry.vertices[it] to geometry.vertices[it + 1] }
        geometry.populateWithTangents()
        // After populateWithTangents each vertex takes 11 floats, so the same corner sits at its
        // index times 11. Equal lists mean every corner still has its own position.
        val after = (0 until 6).map { surface[it] * 11 }.map { geometry.vertices[it] to geometry.vertices[it + 1] }
        assertEquals(before, after)
        // The vertex buffer uploads the new data: one vertex per face corner.
        assertEquals(6, geometry.vertices.vbo.vertexCount)
    }

    @Test
    fun theBoundingBoxReadsOnlyPositionsOfTangentVertices() {
        // A minimum of 20 and a maximum of 30 in x hold only if the box steps through the 11-float
        // tangent vertices.
        val mesh = Mesh(twoFaces())
        mesh.geometry.populateWithTangents()
        assertEquals(20f, mesh.boundingBox.boundMinX, 1e-4f)
        assertEquals(20f, mesh.boundingBox.boundMinY, 1e-4f)
        assertEquals(30f, mesh.boundingBox.boundMaxX, 1e-4f)
        assertEquals(20f, mesh.boundingBox.boundMaxZ, 1e-4f)
    }

    @Test
    fun aTexturedMeshFromA3dsFileIsDrawnThroughTheHostedSurface() {
        val mesh = parseCube()
        // A blank 4 by 4 bitmap is enough, since the test checks that drawing runs, not what it
        // shows.
        val texture = BitmapTextureResource({ Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888) })
        mesh.setMaterial(SingleTextureMaterial(texture))
        val scene = Object3DContainer()
        scene.addChild(mesh)
        val camera = Camera3D()
        // The scaled cube spans -100..100, so the camera at z = -1000 stands well outside it.
        camera.z = -1000f

        val programs = ProgramsRegistry()
        A3DPrograms.register(programs)
        val viewRenderer = GLSurfaceViewRenderer(Renderer(programs, GraphicsQuality.HIGH), scene, camera)
        // Waits for three completed frames, not one, so the draw path runs repeatedly.
        val frames = CountDownLatch(3)
        viewRenderer.frameCompleteListener = object : GLSurfaceViewRenderer.FrameCompleteListener {
            override fun onFrameComplete() = frames.countDown()
        }

        val view = GLSurfaceView(RuntimeEnvironment.getApplication())
        view.setRenderer(viewRenderer)
        try {
            // A frame completes only when Renderer.render returned without throwing.
            assertTrue("no frame completed", frames.await(20, TimeUnit.SECONDS))
        } finally {
            // In finally, so the view is paused even when no frame completed.
            view.onPause()
        }
        // The material ran: it stores the mesh's depth from its mvp while binding its uniforms.
        assertNotEquals(0f, mesh.screenSpaceZ)
        // Any message logged at error level or above fails the test. Its tag, message and
        // throwable appear in the failure.
        assertEquals(emptyList<String>(), ShadowLog.getLogs().filter { it.type >= Log.ERROR }.map { "${it.tag}: ${it.msg} ${it.throwable}" })
    }

    @Test
    fun the3dsParserKeepsTheGeometryMaterialGroupsAndTextureNames() {
        val mesh = parseCube()
        // 6 sides of 2 triangles; in smoothing group 0 every face keeps its own 3 vertices (flat).
        assertEquals(1, mesh.geometry.surfaces.size)
        assertEquals(12, mesh.geometry.surfaces[0].faceCount)
        // 12 faces of 3 vertices each, with Mesh.VERTEX_SIZE floats per vertex.
        assertEquals(12 * 3 * Mesh.VERTEX_SIZE, mesh.geometry.vertices.size)
        // The parser gives the mesh a StubMaterial that carries the texture file name from the 3DS
        // data.
        assertEquals("Cube.png", (mesh.getMaterial(0) as StubMaterial).diffuseMapURL)
        // Scaled by 2: the cube of side 100 spans -100..100.
        assertEquals(-100f, mesh.boundingBox.boundMinX, 1e-4f)
        assertEquals(100f, mesh.boundingBox.boundMaxZ, 1e-4f)
        // Each vertex normal points out of its side: the +Z side's first vertex has normal (0, 0, 1).
        val v = mesh.geometry.vertices
        // With no vertex offset added, V_OFFSET_NZ reads the first vertex.
        assertEquals(1f, v[Mesh.V_OFFSET_NZ], 1e-4f)
        // v is flipped: the first corner's 3DS v of 0 becomes 1.
        assertEquals(1f, v[Mesh.V_OFFSET_V], 1e-4f)
    }
}
