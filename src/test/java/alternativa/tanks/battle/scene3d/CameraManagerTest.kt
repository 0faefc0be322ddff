/*
 * Drives CameraManager with a stub ViewTarget and checks the GameCamera after each update. The
 * stub's getCameraParams copies its current position, rotation and fov each time it is called, so
 * changing the target between updates changes what the camera shows. setViewTarget with a time
 * blends from the previous target to the new one over that time.
 */
package alternativa.tanks.battle.scene3d

import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.math.PI

class CameraManagerTest {

    /**
     * A target that moves between frames, as a followed tank does.
     */
    private class MovingTarget(val position: Vector3, val rotation: Vector3, val fov: Float = 1f) : ViewTarget {
        /**
         * The vectors are read on every call, not copied once, so later init calls on them are
         * seen by the manager.
         */
        override fun getCameraParams(params: CameraParams) {
            params.setFrom(position, rotation)
            params.fov = fov
        }
    }

    private val camera = GameCamera()
    private val manager = CameraManager(camera)

    @Test
    fun cameraFollowsItsTargetEveryUpdate() {
        val target = MovingTarget(Vector3(10f, 20f, 30f), Vector3(0.5f, 0f, 1f))
        manager.setViewTarget(target)

        // After one update, the camera shows the target's values exactly, with no lag.
        manager.update(16)
        assertEquals(10f, camera.x, 0f)
        assertEquals(1f, camera.rotationZ, 0f)
        assertEquals(1f, camera.fov, 0f)

        target.position.init(15f, 25f, 35f)
        manager.update(16)
        assertEquals(15f, camera.x, 0f)
        assertEquals(35f, camera.z, 0f)
    }

    @Test
    fun switchingTargetsBlendsOverTheTransitionTheShortWayRound() {
        val first = MovingTarget(Vector3(0f, 0f, 0f), Vector3(0f, 0f, (PI - 0.1).toFloat()), 1f)
        val second = MovingTarget(Vector3(100f, 0f, 0f), Vector3(0f, 0f, (-PI + 0.1).toFloat()), 2f)
        manager.setViewTarget(first)
        manager.update(16)

        // A blend time of 1 runs over 1000 of update time, judging by the halfway values after
        // 500.
        manager.setViewTarget(1f, second)
        manager.update(500)
        // 500 of 1000 is halfway: x goes from 0 to 100, giving 50, and fov goes from 1 to 2,
        // giving 1.5.
        assertEquals(50f, camera.x, 1e-4f)
        assertEquals(1.5f, camera.fov, 1e-6f)
        // Half way from 180-0.1 rad to -180+0.1 rad across 180 degrees, not through zero.
        assertEquals(PI.toFloat(), kotlin.math.abs(camera.rotationZ), 1e-4f)

        // 500 + 600 passes the end of the blend, and the camera settles exactly on the second
        // target.
        manager.update(600)
        assertEquals(100f, camera.x, 1e-4f)
        assertEquals(2f, camera.fov, 0f)
        // Once the blend is over, the camera follows the new target directly each update.
        second.position.x = 120f
        manager.update(16)
        assertEquals(120f, camera.x, 0f)
    }
}
