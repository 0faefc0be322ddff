/*
 * A pass-through protection context: wrap and unwrap both copy the source buffer's bytes into the
 * destination unchanged, and the shared INSTANCE lets callers reuse one object.
 */
package alternativa.client.network.connection.protection

import alternativa.client.network.connection.ProtectionContext
import alternativa.protocol.ByteBufferWrapper

open class PrimitiveProtectionContext : ProtectionContext {

    companion object {
        val INSTANCE = PrimitiveProtectionContext()
    }

    override fun wrap(destination: ByteBufferWrapper, source: ByteBufferWrapper) {
        destination.writeBytes(source)
    }

    override fun unwrap(destination: ByteBufferWrapper, source: ByteBufferWrapper) {
        destination.writeBytes(source)
    }
}
