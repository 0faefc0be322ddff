/*
 * Turns outgoing commands into protected byte buffers queued for sending, and turns protected
 * bytes from the server back into commands for the command handler. Sending encodes with the
 * command codec, wraps the result as a protocol packet, then applies the protection context;
 * receiving runs those steps in reverse. Pooled buffers are acquired and released at each stage.
 * An incomplete packet is kept between calls, so incoming data must be passed in the order it
 * arrived.
 */
package alternativa.client.network.connection

import alternativa.AlternativaLogger
import alternativa.ServiceDelegate
import alternativa.client.network.CommandHandler
import alternativa.client.network.command.IConnectionInitCommand
import alternativa.client.network.connection.protection.PrimitiveProtectionContext
import alternativa.protocol.ByteBufferWrapper
import alternativa.protocol.ByteBuffersPool
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffersPool
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue

class CommandEncoder(
    private val commandCodec: ICodec,
    private val commandHandler: CommandHandler,
    private val protectionContext: ProtectionContext
) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    /**
     * ArrayBlockingQueue.add throws IllegalStateException once 1000 buffers are waiting.
     */
    private val commandToServer = ArrayBlockingQueue<ByteBufferWrapper>(1000)
    /**
     * Used only as logging context when a command fails to decode or execute.
     */
    private var decodeAndExecuteErrorsCount: Long = 0
    /**
     * Holds the unwrapped and compacted tail of an incomplete packet, and is reused as the unwrap
     * target on the next call.
     */
    private var prevUnwrappedDataFromServer: ByteBufferWrapper? = null

    init {
        // The protocol comes from the service delegate and must be available when the encoder is
        // constructed.
        commandCodec.init(protocol)
    }

    fun sendCommand(command: Any) {
        val isConnectionInit = command is IConnectionInitCommand
        val protocolBuffer = ProtocolBuffersPool.acquire(ProtocolBuffersPool.Size.SMALL)

        commandCodec.encode(protocolBuffer, command)

        // Switches the buffer from writing to reading before its contents are wrapped as a packet.
        protocolBuffer.flip()
        val plainDataBuffer = ByteBuffersPool.acquire(ByteBuffersPool.Size.SMALL)
        protocol.wrapPacket(plainDataBuffer, protocolBuffer)
        ProtocolBuffersPool.release(protocolBuffer)

        val encryptedDataBuffer = ByteBuffersPool.acquire(ByteBuffersPool.Size.SMALL)
        // Connection init commands are sent without the channel protection
        val protectionContext: ProtectionContext =
            if (isConnectionInit) PrimitiveProtectionContext.INSTANCE else protectionContext
        protectionContext.wrap(encryptedDataBuffer, plainDataBuffer)
        ByteBuffersPool.release(plainDataBuffer)

        // Flipped so that whoever takes the buffer from the queue reads it from the start.
        encryptedDataBuffer.flip()
        commandToServer.add(encryptedDataBuffer)
    }

    fun getCommandsToServer(): BlockingQueue<ByteBufferWrapper> = commandToServer

    fun decodeAndExecuteCommandsFromServer(rawDataBuffer: ByteBufferWrapper) {
        // Tracks the plain buffer that the outer catch must release if a failure happens before
        // the buffer is kept or returned to the pool.
        var heldPlainDataBuffer: ByteBufferWrapper? = null
        try {
            val debugPrevUnwrappedDataFromServer = prevUnwrappedDataFromServer == null
            var plainDataBuffer: ByteBufferWrapper =
                prevUnwrappedDataFromServer ?: ByteBuffersPool.acquire(ByteBuffersPool.Size.LARGE)
            heldPlainDataBuffer = plainDataBuffer

            // A kept buffer was compacted, so the new bytes are appended after the leftover bytes
            // of the previous call.
            protectionContext.unwrap(plainDataBuffer, rawDataBuffer)
            plainDataBuffer.flip()
            val debugUnwrappedPacketSize = plainDataBuffer.remaining

            val protocolBuffer = ProtocolBuffersPool.acquire(ProtocolBuffersPool.Size.LARGE)
            try {
                // Each successful unwrapPacket fills protocolBuffer with one packet. The inner
                // loop decodes commands until the packet is used up, and clear readies the buffer
                // for the next packet.
                while (protocol.unwrapPacket(plainDataBuffer, protocolBuffer)) {
                    while (protocolBuffer.buffer.remaining > 0) {
                        try {
                            commandHandler.executeCommand(commandCodec.decode(protocolBuffer) ?: throw Error("Decoded command is null"))
                        } catch (e: Throwable) {
                            // Errors from a single command are logged with diagnostic context and
                            // counted rather than ending the call.
                            AlternativaLogger.addContext("CommandEncoder:decodeAndExecuteErrorsCount", decodeAndExecuteErrorsCount.toString())
                            AlternativaLogger.addContext("CommandEncoder:packetRemaining", protocolBuffer.buffer.remaining.toString())
                            AlternativaLogger.addContext("CommandEncoder:debugPrevUnwrappedDataFromServer", debugPrevUnwrappedDataFromServer.toString())
                            AlternativaLogger.addContext("CommandEncoder:debugUnwrappedPacketSize", debugUnwrappedPacketSize.toString())
                            AlternativaLogger.error(this, e)
                            decodeAndExecuteErrorsCount++
                        }
                    }
                    protocolBuffer.clear()
                }
            } finally {
                ProtocolBuffersPool.release(protocolBuffer)
            }

            // Bytes of an incomplete packet are kept for the next call
            if (plainDataBuffer.remaining > 0) {
                // Compacting moves the unread bytes to the front and leaves the buffer ready for
                // writing. For example, if 10 of 100 bytes are unread, they move to positions 0 to
                // 9 and writing resumes at 10.
                plainDataBuffer.compact()
                prevUnwrappedDataFromServer = plainDataBuffer
            } else {
                prevUnwrappedDataFromServer = null
                // Cleared before the release so that the outer catch cannot return the same buffer
                // to the pool a second time.
                heldPlainDataBuffer = null
                ByteBuffersPool.release(plainDataBuffer)
            }
        } catch (e: Throwable) {
            AlternativaLogger.error(this, e)
            // On failure, any partial packet is dropped and the next call starts with a fresh
            // buffer.
            if (heldPlainDataBuffer != null) {
                prevUnwrappedDataFromServer = null
                ByteBuffersPool.release(heldPlainDataBuffer)
            }
        }
    }
}
