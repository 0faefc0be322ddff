/*
 * Wraps `RunningArrows` in an entity component: it creates the arrows for its world and forwards
 * show, hide, rotation, position and size calls to them. Destroying the component hides the
 * arrows.
 */
package alternativa.tanks.battle.tutorial

import alternativa.tanks.entity.EntityComponent
import alternativa.utils.resources.textures.GLTexture

class RunningArrowsIndicator : EntityComponent() {

    private lateinit var arrows: RunningArrows
    private lateinit var texture: GLTexture

    /**
     * Call this before `initComponent`, which reads the lateinit texture to build the arrows.
     */
    fun init(texture: GLTexture) {
        this.texture = texture
    }

    override fun initComponent() {
        arrows = RunningArrows(world, texture)
    }

    fun show() {
        arrows.show()
    }

    fun hide() {
        arrows.hide()
    }

    fun setRotation(rotation: Float) {
        arrows.rotation = rotation
    }

    fun setPosition(x: Float, y: Float) {
        arrows.setPosition(x, y)
    }

    fun setSize(size: Float) {
        arrows.setSize(size)
    }

    override fun destroyComponent() {
        arrows.hide()
    }
}
