/*
 * Pooled crumb particle holding a sprite, its elapsed time and its per-update velocity. init
 * resets every field Crumbs relies on, so a reused instance starts fresh.
 */
package alternativa.tanks.battle.weapons.types.machinegun.effects.objects

import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import tanks.material.paint.sprite.SpriteMaterial

class CrumbsParticle : Particle() {
    var time: Float = 0.0f
	val sprite: Sprite3D = Sprite3D(1f, 1f)
	val direction: Vector3 = Vector3()

    fun init(size: Float, position: Vector3, direction: Vector3, material: SpriteMaterial) {
        time = 0f
        // Copies the values, so the caller can reuse its vector.
        this.direction.init(direction)
        sprite.apply {
            alpha = 1f
            scale = 1f
            width = size
            height = size
            x = position.x
            y = position.y
            z = position.z
            this.material = material
        }
    }

}
