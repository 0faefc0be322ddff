package alternativa.utils.resources.containers

import alternativa.utils.A3D
import alternativa.utils.resources.GLResource

/**
 * A framebuffer object; its attachments are bound by the owner.
 */
class FrameBufferResource : GLResource() {

    var buffer: Int = 0
        private set

    override fun create() {
        buffer = A3D.genFramebuffer()
    }

    override fun dispose() {
        A3D.deleteFramebuffer(buffer)
        buffer = 0
    }
}
