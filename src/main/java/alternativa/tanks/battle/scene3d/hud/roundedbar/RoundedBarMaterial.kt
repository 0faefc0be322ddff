/*
 * Renders a curved strip of texture cells as a band of quads between two concentric arcs. draw
 * fetches geometry for the section count and current aspect, binds the shader from
 * RoundedBarProgramSources, sets its uniforms and draws with the index buffer for the orientation.
 * The geometry cache lives in the companion object, so materials with equal section counts share
 * buffers.
 */
package alternativa.tanks.battle.scene3d.hud.roundedbar

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.hud.HudMaterial
import alternativa.utils.add
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture
import com.carrotsearch.hppc.FloatArrayList
import com.carrotsearch.hppc.ShortArrayList

class RoundedBarMaterial(
    private val cellTexture: GLTexture,
    private val sections: Int,
    private val orientation: RoundedBar.Orientation
) : HudMaterial() {

    fun draw(x: Float, from: Float, to: Float, renderer: Renderer, alpha: Float, uScale: Float) {

        val data = getBuffersData(sections, renderer.viewportAspect)

        renderer.setProgram(RoundedBarProgramSources.get())
        renderer.uniform1f("orientation", if(orientation == RoundedBar.Orientation.RIGHT) 1.0f else -1.0f)
        renderer.uniform1f("offsetX", x)
        renderer.uniform1f("alpha", alpha)
        renderer.uniform1f("uScale", uScale)
        // Uniforms are truncated cell counts: with 5 sections, to = 0.5 gives 2.5, then 2, and the
        // fragment shader keeps texels whose v lies within [from, to].
        renderer.uniform1f("to", (to * sections).toInt().toFloat())
        renderer.uniform1f("from", (from * sections).toInt().toFloat())
        // Each vertex holds four floats: position reads the first two and uv the last two.
        renderer.setVertexBuffer("position", data.vbo, 2, 0)
        renderer.setVertexBuffer("uv", data.vbo, 2, 2)
        cellTexture.attach(renderer, "texture")
        // The left buffer reverses each triangle's winding to match the x mirror the shader
        // applies when orientation is -1.
        renderer.drawTriangles(if(orientation == RoundedBar.Orientation.RIGHT) data.rightIbo else data.leftIbo)
    }

    private data class BuffersData(val vbo: VertexBufferResource, val rightIbo: IndexBufferResource, val leftIbo: IndexBufferResource)

    companion object {

        private const val QUADS_COUNT = 10

        const val RADIUS = 0.3f
        const val SCREEN_SPACE_IMAGE_HEIGHT = 0.0126f
        const val SCREEN_SPACE_IMAGE_WIDTH = 0.0295f

        // Buffers are cached per sections count and rebuilt when the viewport aspect changes
        private val sectionsBuffers = HashMap<Int,BuffersData>()
        private val sectionsAspects = HashMap<Int,Float>()

        private fun getBuffersData(sections: Int, aspect: Float) :BuffersData {
            if(!sectionsBuffers.containsKey(sections) || sectionsAspects[sections] != aspect) {
                val data = initialize(sections, aspect)
                sectionsBuffers[sections] = data
                sectionsAspects[sections] = aspect
            }
            return sectionsBuffers.getValue(sections)
        }

        private fun initialize(sections: Int, aspect: Float): BuffersData {

            val vertexes = FloatArrayList()
            val rightIndexes = ShortArrayList()
            val leftIndexes = ShortArrayList()

            val uVerMax = sections.toFloat()

            // The arc's angular span in radians grows with the section count: with 5 sections
            // chordLen = 0.0126 * 5 / 0.3 = 0.21, so angles run from -0.105 to 0.105.
            val chordLen = 0.0126f * uVerMax / 0.3f
            val alfa = chordLen / 2;

            fun cos(x: Float) = kotlin.math.cos(x).toFloat()
            fun sin(x: Float) = kotlin.math.sin(x).toFloat()

            // First row of points lies on the outer arc, second row on the inner arc
            for (i in 0..(2 * QUADS_COUNT + 1)) {

                // Vertices 0..10 form the first row and 11..21 the second; the modulo restarts t1
                // at 0 for vertex 11, so both rows use the same 11 angles.
                val t1 = (i % (QUADS_COUNT + 1)).toFloat() / QUADS_COUNT.toFloat(); // 0 .. 1
                val a = -alfa + t1 * 2 * alfa; // from -alfa to alfa
                val c = i <= QUADS_COUNT

                val r = if (c) 0.32950002f else RADIUS;
                val x = r * cos(a);
                val y = r * sin(a);

                vertexes.add(x)
                // y depends on the viewport aspect, which is why the cache rebuilds when the
                // aspect changes.
                vertexes.add(y * aspect)
                vertexes.add(if(c) 0.99f else 0.01f)
                // v runs from 0 to the section count along the arc, in the same units as the from
                // and to uniforms.
                vertexes.add(t1 * uVerMax);
            }

            for (i in 1..QUADS_COUNT) {

                // Quad i joins vertices i1 and i1 + 1 of the first row with i1 + 11 and i1 + 12 of
                // the second.
                var i1 = i - 1;
                rightIndexes.add(i1);
                rightIndexes.add(i1 + 1);
                rightIndexes.add(i1 + QUADS_COUNT + 1);

                rightIndexes.add(i1 + 1);
                rightIndexes.add(i1 + QUADS_COUNT + 2);
                rightIndexes.add(i1 + QUADS_COUNT + 1);

                leftIndexes.add(i1);
                leftIndexes.add(i1 + QUADS_COUNT + 1);
                leftIndexes.add(i1 + 1);

                leftIndexes.add(i1 + 1);
                leftIndexes.add(i1 + QUADS_COUNT + 1);
                leftIndexes.add(i1 + QUADS_COUNT + 2);
            }

            val vbo = VertexBufferResource(4, vertexes)
            val leftIbo = IndexBufferResource(leftIndexes)
            val rightIbo = IndexBufferResource(rightIndexes)

            return BuffersData(vbo, rightIbo, leftIbo)

        }
    }
}
