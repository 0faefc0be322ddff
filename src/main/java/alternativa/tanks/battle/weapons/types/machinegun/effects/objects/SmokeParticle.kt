/*
 * Pooled smoke puff holding an animated sprite and the values Smoke needs on each update.
 */
package alternativa.tanks.battle.weapons.types.machinegun.effects.objects

import alternativa.math.Vector3
import alternativa.tanks.engine3d.AnimatedSprite3D
import alternativa.tanks.engine3d.TextureAnimation

class SmokeParticle : Particle() {
    var rotation: Float = 0.0f
    val sprite: AnimatedSprite3D = AnimatedSprite3D(1f, 1f)
    var initialZ: Float = 0.0f

    fun init(size: Float, position: Vector3, rotation: Float, animation: TextureAnimation) {
        sprite.apply {
            width = size
            height = size
            setAnimationData(animation)
            x = position.x
            y = position.y
            z = position.z
            this.rotation = rotation
        }
        // The base rotation and starting height are kept apart from the sprite because Smoke
        // rewrites sprite.rotation and moves sprite.z on every update.
        this.rotation = rotation
        initialZ = position.z
    }
}
