/*
 * Sends touches that land inside a HUD rectangle to the camera device pointer of the world input.
 * createInputHandler registers the handler's rect with world.pointerInput and starts watching the
 * layout params. destroyComponent undoes both steps.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.tanks.battle.input.InputRectWithLayoutParams
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.DevicePointer
import alternativa.tanks.input.DevicePointerDispatcher
import alternativa.tanks.services.hud.params.HudRectParams

class CameraPointerInputComponent : EntityComponent() {

    private lateinit var inputHandler: InputRectWithLayoutParams
    private lateinit var touchAreaParams: HudRectParams

    /**
     * Must be called before initComponent. createInputHandler reads the lateinit touchAreaParams,
     * and reading it uninitialized throws.
     */
    fun init(touchAreaParams: HudRectParams) {
        this.touchAreaParams = touchAreaParams
    }

    override fun initComponent() {
        super.initComponent()
        createInputHandler()
    }

    private fun createInputHandler() {
        inputHandler = InputRectWithLayoutParams(
                DevicePointerDispatcher(
                        world.input,
                        DevicePointer.CAMERA
                ),
                touchAreaParams
        )
        // This priority is passed when registering the rect with world.pointerInput.
        val priority = -100
        world.pointerInput.add(inputHandler.rect, priority)
        inputHandler.watchParams()
    }

    /**
     * Relies on initComponent having run, because reading the lateinit inputHandler before then
     * throws.
     */
    override fun destroyComponent() {
        super.destroyComponent()
        world.pointerInput.remove(inputHandler.rect)
        inputHandler.unwatchParams()
    }

}
