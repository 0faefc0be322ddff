/*
 * Keeps a finger sprite sized to the joystick. init supplies the texture and joystick parameters,
 * initComponent subscribes to layout changes and sizes the sprite, each layout update resizes it,
 * and show and hide add it to or remove it from the world. init must run before initComponent,
 * since both lateinit fields are read there.
 */
package alternativa.tanks.battle.tutorial

import alternativa.engine3d.objects.TexturedRect
import alternativa.engine3d.objects.setSize
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.services.hud.HudElementsParams
import alternativa.tanks.services.hud.params.JoystickParams
import alternativa.utils.resources.textures.GLTexture

class TutorialFinger : EntityComponent(), HudElementsParams.LayoutListener {
    lateinit var finger: TexturedRect
        private set

    private lateinit var joystickParams: JoystickParams

    fun init(fingerTexture: GLTexture,
             joystickParams: JoystickParams) {
        this.finger = TexturedRect(fingerTexture)
        this.joystickParams = joystickParams
    }

    override fun initComponent() {
        joystickParams.subscribe(this)
        setSize()
    }

    /**
     * Unsubscribing stops layout callbacks from reaching a destroyed component.
     */
    override fun destroyComponent() {
        joystickParams.unsubscribe(this)
    }

    override fun onLayoutUpdate() {
        setSize()
    }

    fun show() {
        world.addObject(finger)
    }

    fun hide() {
        world.removeObject(finger)
    }

    private fun setSize() {
        // Width is the joystick diameter and height keeps the texture's aspect ratio. For example,
        // radius 50 gives width 100, and with aspectRatio 2 the height is 50.
        val size = 2F * joystickParams.joystickRadius
        val height = size / finger.texture.aspectRatio
        finger.setSize(size, height)
    }
}
