package alternativa.utils.resources.containers

import alternativa.utils.A3D
import alternativa.utils.resources.GLResource

/**
 * A renderbuffer object; its storage is allocated by the owner.
 */
class RenderBufferResource : GLResource() {

    var buffer: Int = 0
        private set

    override fun create() {
        buffer = A3D.genRenderbuffer()
    }

    override fun dispose() {
        A3D.deleteRenderbuffer(buffer)
        buffer = 0
    }
}
