package platform.ai.navigation

import alternativa.math.Vector3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: the code's Kotlin random source looks up Android's Build class, which
// only the Robolectric sandbox can load.
@RunWith(RobolectricTestRunner::class)
class PathfinderTest {

    /** A unit square at (x, z) in the order that PathPolygon.isInside expects. */
    private fun square(x: Int, z: Int) = ConvexPolygon(listOf(
        Vector3(x.toFloat(), 0f, z.toFloat()),
        Vector3(x + 1f, 0f, z.toFloat()),
        Vector3(x + 1f, 0f, z - 1f),
        Vector3(x.toFloat(), 0f, z - 1f)
    ))

    private fun pathfinder(cells: List<Pair<Int, Int>>): Pathfinder {
        val polygons = PathfindGraphFactory().build(cells.map { (x, z) -> square(x, z) })
        return Pathfinder(PolygonProviderClusterizer(polygons))
    }

    private fun v(x: Float, z: Float) = Vector3(x, 0f, z)

    private fun assertPath(expected: List<Vector3>, actual: List<Vector3>) {
        assertEquals(expected.map { listOf(it.x, it.y, it.z) }, actual.map { listOf(it.x, it.y, it.z) })
    }

    /** Every straight leg of the path stays on the mesh. */
    private fun assertOnMesh(pathfinder: Pathfinder, path: List<Vector3>) {
        for (i in 1 until path.size) {
            for (step in 0..20) {
                val t = step / 20f
                val p = v(path[i - 1].x + (path[i].x - path[i - 1].x) * t, path[i - 1].z + (path[i].z - path[i - 1].z) * t)
                assertTrue("$p off the mesh on $path", pathfinder.isValidPosition(p) && onCells(p))
            }
        }
    }

    private var cells: Set<Pair<Int, Int>> = emptySet()

    private fun onCells(p: Vector3): Boolean {
        val eps = 0.02f
        return cells.any { (x, z) -> p.x >= x - eps && p.x <= x + 1 + eps && p.z <= z + eps && p.z >= z - 1 - eps }
    }

    @Test
    fun `a path around the corner of an L-shaped mesh goes through the inner corner`() {
        // Cells along x at z = 0, then up along z at x = 3: an L with the inner corner at (3, -1).
        cells = ((0..3).map { it to 0 } + (1..3).map { 3 to -it }).toSet()
        val pathfinder = pathfinder(cells.toList())
        val from = v(0.5f, -0.5f)
        val to = v(3.5f, -3.5f)

        val path = pathfinder.calculatePath(from, to)

        // Straightened: from, the inner corner, to.
        assertPath(listOf(from, v(3f, -1f), to), path)
        assertOnMesh(pathfinder, path)
    }

    @Test
    fun `without straightening the path keeps the shared vertices it passed`() {
        cells = (0..4).map { it to 0 }.toSet()
        val pathfinder = pathfinder(cells.toList())

        val raw = pathfinder.calculatePath(v(0.5f, -0.5f), v(4.5f, -0.5f), doStrighten = false)
        val straight = pathfinder.calculatePath(v(0.5f, -0.5f), v(4.5f, -0.5f))

        assertTrue(raw.size > 2)
        // In a straight corridor every node in between can go.
        assertPath(listOf(v(0.5f, -0.5f), v(4.5f, -0.5f)), straight)
        assertOnMesh(pathfinder, raw)
    }

    @Test
    fun `points in one polygon or off the mesh get the direct line`() {
        cells = setOf(0 to 0, 1 to 0)
        val pathfinder = pathfinder(cells.toList())

        assertPath(listOf(v(0.2f, -0.2f), v(0.8f, -0.8f)), pathfinder.calculatePath(v(0.2f, -0.2f), v(0.8f, -0.8f)))
        // Far outside every cluster cell there is no polygon at all.
        assertPath(listOf(v(0.5f, -0.5f), v(500f, 500f)), pathfinder.calculatePath(v(0.5f, -0.5f), v(500f, 500f)))
        assertFalse(pathfinder.isValidPosition(v(500f, 500f)))
    }

    @Test
    fun `a position near the mesh is given the nearest polygon`() {
        val polygons = PathfindGraphFactory().build(listOf(square(0, 0), square(1, 0)))
        val provider = PolygonProviderClusterizer(polygons)

        assertTrue(polygons[0].isInside(v(0.5f, -0.5f)))
        assertFalse(polygons[0].isInside(v(1.5f, -0.5f)))
        assertEquals(polygons[1], provider.getPolygon(v(2.3f, -0.5f)))
        assertNotNull(provider.getPolygon(v(-0.3f, -0.5f)))
        assertNull(provider.getPolygon(v(500f, 500f)))
    }

    @Test
    fun `polygons touching only at a corner share a node without links`() {
        val polygons = PathfindGraphFactory().build(listOf(square(0, 0), square(1, -1)))

        val node = polygons[0].pathNodes.single()
        assertSame(node, polygons[1].pathNodes.single())
        assertTrue(node.links.isEmpty())
    }
}
