package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3D
import alternativa.tanks.GameCamera

/**
 * Moves an effect's Object3D: initPosition sets the start, updateObjectPosition advances it by
 * elapsed milliseconds, destroy releases the provider.
 */
interface Object3DPositionProvider {
    /**
     * Initialises position of object.
     * @param obj Current display object.
     */
    fun initPosition(obj: Object3D)
    /**
     * Updates position of Object3D.
     * @param obj Current display object.
     * @param camera Game camera.
     * @param timeDeltaMs Time delta since last invocation.
     */
    fun updateObjectPosition(obj: Object3D, camera: GameCamera, timeDeltaMs: Int)
    /**
     * Calls when object is no longer used.
     */
    fun destroy()

    /**
     * No-op provider for effects that stay put; it holds no state, so destroy can be called any
     * number of times.
     */
    object NULL : Object3DPositionProvider {

        /**
         * Initialises position of object.
         * @param obj Current display object.
         */
        override fun initPosition(obj: Object3D) {
        }

        /**
         * Updates position of Object3D.
         * @param obj Current display object.
         * @param camera Game camera.
         * @param timeDeltaMs Time delta since last invocation.
         */
        override fun updateObjectPosition(obj: Object3D, camera: GameCamera, timeDeltaMs: Int) {
        }

        /**
         * Calls when object is no longer used.
         */
        override fun destroy() {
        }
    }
}
