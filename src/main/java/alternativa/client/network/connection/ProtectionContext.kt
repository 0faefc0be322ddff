/*
 * A protection step that writes source bytes into a destination buffer, unwrapping incoming data
 * and wrapping outgoing data.
 */
package alternativa.client.network.connection

import alternativa.protocol.ByteBufferWrapper

interface ProtectionContext {
    fun unwrap(destination: ByteBufferWrapper, source: ByteBufferWrapper)
    fun wrap(destination: ByteBufferWrapper, source: ByteBufferWrapper)
}
