/*
 * Loads the bundled sandbox nav-mesh into NavigationData and asks its pathfinder for a path
 * between every ordered pair of eight places, including each place to itself. Places are converted
 * from tank space through ai. Every point on every path must stay inside the sandbox and at height
 * 0.
 */
package alternativa.tanks.battle.tutorial.bots

import alternativa.math.Vector3
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NavigationDataTest {

    /** Tank space to navigation space, as BotPath converts. */
    private fun ai(x: Float, y: Float) = Vector3(x, 0f, -y).scale(0.01f)

    @Test
    fun `the shipped sandbox nav-mesh leads bots between the places the tutorial uses`() {
        val navigation = NavigationData()
        // The path is relative to the working directory, so the test has to run from the module
        // folder.
        navigation.init(File("src/main/assets/navmesh_sandbox.json").readText())
        val pathfinder = navigation.pathfinder

        // Player spawn, the movement goal, the practice target, bonus drops, the first bot's spawn.
        val places = listOf(ai(5f, -630f), ai(271f, 1521f), ai(-1663f, 1734f), ai(-243f, 2714f), ai(1f, 1f),
            ai(628f, 1976f), ai(1265f, 2656f), ai(1395f, 4818f))
        // Eight places give 64 path requests, counting the eight from a place to itself.
        for (from in places) {
            for (to in places) {
                val path = pathfinder.calculatePath(from, to)
                // Only the start's x and the end's z are compared, each within 0.001.
                assertEquals(from.x, path.first().x, 0.001f)
                assertEquals(to.z, path.last().z, 0.001f)
                for (point in path) {
                    // In tank space this is x from -2500 to 2500 and y from -1500 to 5500; for
                    // example, ai(1395, 4818) gives x 13.95 and z -48.18.
                    assertTrue("$point off the sandbox", point.x in -25f..25f && point.z in -55f..15f)
                    // The nav-mesh must be flat, with height 0 everywhere a path passes.
                    assertEquals(0f, pathfinder.getHeight(point), 0.001f)
                }
            }
        }
    }
}
