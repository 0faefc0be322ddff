/*
 * Keeps a 3D sound placed where a lambda says and, as a world graphic effect, moves it every frame
 * until killed. activate swaps in a new sound and adds the effect to the world only while
 * inactive; addedToScene marks it active and alive, play returns alive, and destroy stops the
 * sound and clears active so a later activate adds it again.
 */
package alternativa.tanks.sfx

import alternativa.ServiceDelegate
import alternativa.audio.sound.Sound
import alternativa.audio.sound.Sound3D
import alternativa.audio.sound.setPosition
import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.World
import platform.client.android.handler.PlatformHandler

class MobileSound3DEffect(private val positionProvider: (Vector3) -> Unit) : GraphicEffect {
    private var sound: Sound3D = Sound3D.NULL
    private var active = false
    private var alive = false
    private val handler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "spaces")

    /**
     * Starts playing of the specified sound.
     */
    fun activate(sound: Sound3D, world: World, killOnSoundEnd: Boolean = false) {
        // Removing the old callback first keeps an earlier sound's completion from killing this
        // effect.
        stopCurrentSound()

        this.sound = sound
        if (killOnSoundEnd) {
            // On completion, posted through the handler, the effect is killed and drops out on its
            // next play.
            sound.setPlaybackCompleteCallback(this::onSoundEnd, handler)
        }

        if (!active) {
            // Sound effect was inactive, so add it to the world.
            world.addGraphicEffect(this)
        }

        updatePosition()
    }

    private fun stopCurrentSound() {
        sound.removePlaybackCompleteCallback()
        sound.stop()
    }

    override fun addedToScene(container: Object3DContainer) {
        active = true
        alive = true
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        updatePosition()
        return alive
    }

    private fun updatePosition() {
        positionProvider.invoke(position)
        sound.setPosition(position)
    }

    override fun destroy() {
        stopCurrentSound()
        sound = Sound3D.NULL
        active = false
    }

    fun kill() {
        alive = false
    }

    private fun onSoundEnd(sound: Sound) {
        kill()
    }

    companion object {
        /**
         * Scratch vector shared by all instances.
         */
        private val position = Vector3()
    }
}
