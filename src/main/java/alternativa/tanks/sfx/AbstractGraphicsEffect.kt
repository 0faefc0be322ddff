/*
 * Implements addedToScene and destroy of GraphicEffect as empty bodies, leaving play to
 * subclasses.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3DContainer

abstract class AbstractGraphicsEffect : GraphicEffect {
    override fun addedToScene(container: Object3DContainer) {
    }

    override fun destroy() {
    }
}
