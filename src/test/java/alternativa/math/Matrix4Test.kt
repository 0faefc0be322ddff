/*
 * Checks Matrix4 against itself and against Matrix3. It confirms that the inverse transform for
 * orthonormal matrices undoes transform, that Euler angles read back as they were set, and that
 * append composes rotations the same way Matrix3 does.
 */
package alternativa.math

import org.junit.Assert.assertEquals
import org.junit.Test

class Matrix4Test {
    private fun assertVector(expected: Vector3, actual: Vector3) {
        assertEquals(expected.x, actual.x, 1e-4f)
        assertEquals(expected.y, actual.y, 1e-4f)
        assertEquals(expected.z, actual.z, 1e-4f)
    }

    @Test
    fun inverseOrthoUndoesTransform() {
        // The arguments are the translation followed by three rotation angles; a pure rotation
        // plus a translation is what transformInverseOrtho expects.
        val m = Matrix4().init(10f, -5f, 2f, 0.3f, -1.1f, 2.5f)
        val point = Vector3(1f, 2f, 3f)
        val global = Vector3()
        m.transform(point, global)
        val local = Vector3()
        m.transformInverseOrtho(global, local)
        assertVector(point, local)
    }

    @Test
    fun eulerAnglesAndAppendFollowMatrix3() {
        val angles = Vector3(0.3f, -1.1f, 2.5f)
        // With the middle angle inside ±π/2, getEulerAngles returns the same three angles it was
        // given.
        assertVector(angles, Matrix4().init(Vector3(), angles).getEulerAngles(Vector3()))

        val a = Matrix4().init(0f, 0f, 0f, 0.2f, 0.4f, 0.6f)
        val b = Matrix4().init(0f, 0f, 0f, -0.5f, 0.1f, 1.3f)
        val a3 = Matrix3().init(0.2f, 0.4f, 0.6f)
        val b3 = Matrix3().init(-0.5f, 0.1f, 1.3f)
        a.append(b)
        a3.append(b3)
        val v = Vector3(1f, 2f, 3f)
        assertVector(v.clone().transform(a3), v.clone().transform(a))
        // append: the appended matrix acts after this one
        val translated = Matrix4().init(1f, 2f, 3f, 0f, 0f, 0f).append(Matrix4().init(0f, 0f, 0f, 0f, 0f, HALF_PI))
        // The origin is first moved to (1, 2, 3), then turned a quarter turn about z, which maps
        // (x, y) to (-y, x): (1, 2) becomes (-2, 1), and z stays at 3.
        assertVector(Vector3(-2f, 1f, 3f), Vector3().transform(translated))
    }
}
