package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3DContainer
import alternativa.tanks.GameCamera

/**
 * A visual effect the world plays every frame: it is put into a scene container once, played
 * until play returns false, and then destroyed.
 */
interface GraphicEffect {
    fun addedToScene(container: Object3DContainer)

    /**
     * Advances the effect by timeDeltaMs; false when it is over.
     */
    fun play(timeDeltaMs: Int, camera: GameCamera): Boolean

    fun destroy()
}
