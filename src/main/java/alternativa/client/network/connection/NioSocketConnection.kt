package alternativa.client.network.connection

import alternativa.AlternativaLogger
import alternativa.client.network.CommandHandler
import alternativa.protocol.ByteBuffersPool
import alternativa.protocol.ICodec
import alternativa.protocol.allocateByteBuffer
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.util.concurrent.atomic.AtomicBoolean
import platform.client.android.handler.PlatformHandler

/**
 * One TCP connection carrying one channel. The constructor connects (an IOException reaches the
 * caller); a reader thread hands each received chunk to the encoder and a writer thread sends the
 * encoder's packets. The handler's callbacks and all decoding run on the given platform handler's
 * thread, posted, so the owner can finish setting up before the connection reports it is open.
 */
class NioSocketConnection(
    host: String,
    port: Int,
    commandCodec: ICodec,
    protectionContext: ProtectionContext,
    private val commandHandler: CommandHandler,
    private val handler: PlatformHandler
) : Connection {

    private val channel: SocketChannel = SocketChannel.open(InetSocketAddress(host, port))
    private val encoder: CommandEncoder
    private val closed = AtomicBoolean(false)
    private val writer = Thread(::writeLoop, "connection-write-$host:$port")

    init {
        try {
            channel.socket().tcpNoDelay = true
            encoder = CommandEncoder(commandCodec, commandHandler, protectionContext)
        } catch (e: Throwable) {
            channel.close()
            throw e
        }
        handler.post { commandHandler.onConnectionOpen() }
        val reader = Thread(::readLoop, "connection-read-$host:$port")
        reader.isDaemon = true
        writer.isDaemon = true
        reader.start()
        writer.start()
    }

    override fun sendCommand(command: Any) {
        encoder.sendCommand(command)
    }

    /**
     * Closing twice does nothing; the handler hears of the close once, on its thread.
     */
    override fun close() {
        if (!closed.compareAndSet(false, true)) return
        try {
            channel.close()
        } catch (e: IOException) {
            AlternativaLogger.warn(this, e)
        }
        writer.interrupt()
        handler.post { commandHandler.onConnectionClose() }
    }

    private fun readLoop() {
        val buffer = ByteBuffer.allocate(READ_CHUNK_SIZE)
        try {
            while (true) {
                buffer.clear()
                val count = channel.read(buffer)
                if (count < 0) break
                if (count == 0) continue
                buffer.flip()
                val chunk = allocateByteBuffer(count)
                chunk.source.put(buffer)
                chunk.flip()
                handler.post { encoder.decodeAndExecuteCommandsFromServer(chunk) }
            }
        } catch (e: IOException) {
            if (!closed.get()) AlternativaLogger.warn(this, e)
        } finally {
            close()
        }
    }

    private fun writeLoop() {
        try {
            while (!closed.get()) {
                val data = encoder.getCommandsToServer().take()
                while (data.remaining > 0) {
                    channel.write(data.source)
                }
                ByteBuffersPool.release(data)
            }
        } catch (e: InterruptedException) {
            // closed
        } catch (e: IOException) {
            if (!closed.get()) AlternativaLogger.warn(this, e)
            close()
        }
    }

    private companion object {
        const val READ_CHUNK_SIZE = 64 * 1024
    }
}
