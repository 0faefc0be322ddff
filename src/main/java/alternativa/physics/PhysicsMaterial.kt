/*
 * Surface restitution and friction, with a shared default of 0 and 0.3.
 */
package alternativa.physics

class PhysicsMaterial(var restitution: Float = 0.0f, var friction: Float = 0.3f) {

    companion object {
        val DEFAULT_MATERIAL = PhysicsMaterial()
    }
}
