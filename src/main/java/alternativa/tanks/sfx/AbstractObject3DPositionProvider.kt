/*
 * Implements initPosition, updateObjectPosition and destroy of Object3DPositionProvider as empty
 * bodies, so subclasses override only those they use.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3D
import alternativa.tanks.GameCamera

abstract class AbstractObject3DPositionProvider : Object3DPositionProvider {
    override fun initPosition(obj: Object3D) {
    }

    override fun updateObjectPosition(obj: Object3D, camera: GameCamera, timeDeltaMs: Int) {
    }

    override fun destroy() {
    }
}
