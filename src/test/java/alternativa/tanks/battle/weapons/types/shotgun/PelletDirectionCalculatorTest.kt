package alternativa.tanks.battle.weapons.types.shotgun

import alternativa.math.Vector3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.aiming.ShotGunAimingCC
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

class PelletDirectionCalculatorTest {

    @Test
    fun pelletsFillTheConeAroundTheShotDirectionTheSameWayEveryShot() {
        val calculator = PelletDirectionCalculator(ShotGunAimingCC(0.4f, 0.2f, 12))
        // Shooting along +y with x as the elevation axis: up is z, sideways is x.
        val elevationAxis = Vector3(1f, 0f, 0f)
        val direction = Vector3(0f, 1f, 0f)
        val pellets = calculator.getDirections(elevationAxis, direction)

        assertEquals(12, pellets.size)
        var spanX = 0f
        var spanZ = 0f
        for (pellet in pellets) {
            assertEquals(1f, pellet.length(), 1e-5f)
            val side = atan2(pellet.x, pellet.y)
            val up = atan2(pellet.z, sqrt(pellet.x * pellet.x + pellet.y * pellet.y))
            // Inside the ellipse of half-widths 0.2 sideways and 0.1 up.
            assertTrue((side / 0.2f) * (side / 0.2f) + (up / 0.1f) * (up / 0.1f) <= 1.01f)
            spanX = maxOf(spanX, abs(side))
            spanZ = maxOf(spanZ, abs(up))
        }
        // The pattern reaches out to the cone's edges, wider than high.
        assertTrue(spanX > 0.15f && spanZ > 0.07f && spanX > spanZ)
        // The first pellet flies close to the shot direction.
        assertTrue(pellets[0].dot(direction) > 0.995f)
        // The same pattern for the next shot, turned with the barrel.
        val again = calculator.getDirections(elevationAxis, direction)
        for (i in pellets.indices) assertEquals(0f, pellets[i].distance(again[i]), 1e-6f)
        val turned = calculator.getDirections(Vector3(0f, -1f, 0f), Vector3(1f, 0f, 0f))
        for (i in pellets.indices) assertEquals(pellets[i].dot(direction), turned[i].x, 1e-5f)
    }
}
