package alternativa.client.network.connection

import alternativa.client.network.CommandHandler
import alternativa.client.network.command.SpaceCommand
import alternativa.client.network.command.SpaceOpenedCommand
import alternativa.client.network.connection.protection.XorBasedProtectionContext
import alternativa.client.protocol.codec.SpaceOpenedCommandCodec
import alternativa.client.protocol.codec.SpaceRootCodec
import alternativa.osgi.OSGi
import alternativa.protocol.ByteBufferWrapper
import alternativa.protocol.OptionalMap
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.IProtocol
import alternativa.protocol.allocateByteBuffer
import alternativa.protocol.codec.complex.Int64Codec
import alternativa.protocol.osgi.AlternativaProtocolActivator
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Space channel traffic through CommandEncoder with the channel protection: the peer's packets arrive
 * in chunks that split and merge them, and the first packet goes out unprotected.
 */
@RunWith(RobolectricTestRunner::class)
class CommandEncoderProtectionTest {

    private val hash = allocateByteBuffer(32).apply {
        for (i in 0 until 32) writeByte((i * 37 + 5).toByte())
        flip()
    }
    private val spaceId = 0x0102030405060708L
    private val received = ArrayList<String>()

    @Before
    fun start() {
        AlternativaProtocolActivator().start(OSGi.instance)
        // The codecs the space channel needs, as AlternativaClientActivator registers them.
        val protocol = OSGi.instance.getService(IProtocol::class)
        protocol.registerCodecForType(Long::class, Int64Codec())
        protocol.registerCodecForType(SpaceOpenedCommand::class, SpaceOpenedCommandCodec())
    }

    private fun encoder() = CommandEncoder(SpaceRootCodec(), object : CommandHandler {
        override fun onConnectionOpen() {}
        override fun onConnectionClose() {}
        override fun executeCommand(command: Any) {
            val buffer = (command as ProtocolBuffer).buffer
            received.add("${buffer.readInt64()}:${buffer.readInt64()}:${buffer.readInt()}")
        }
    }, XorBasedProtectionContext(hash, spaceId))

    private fun call(objectId: Long, methodId: Long, argument: Int): SpaceCommand {
        val arguments = ProtocolBuffer(allocateByteBuffer(16), OptionalMap())
        arguments.buffer.writeInt(argument)
        arguments.flip()
        return SpaceCommand(objectId, methodId, arguments)
    }

    private fun bytes(buffer: ByteBufferWrapper): ByteArray = ByteArray(buffer.remaining).also { buffer.readBytes(it) }

    @Test
    fun packetsSplitAndMergedAcrossChunksAreExecutedOnceInOrder() {
        // The peer's side: the same protection, keyed alike, writing three calls.
        val sender = encoder()
        listOf(call(1, 10, 100), call(2, 20, 200), call(3, 30, 300)).forEach { sender.sendCommand(it) }
        val stream = sender.getCommandsToServer().flatMap { bytes(it).toList() }.toByteArray()

        val receiver = encoder()
        // Cuts inside the first packet's header, inside the second's body, and one chunk with the rest.
        val cuts = listOf(0, 3, 40, stream.size)
        for (i in 0 until cuts.size - 1) {
            val chunk = ByteBuffer.wrap(stream.copyOfRange(cuts[i], cuts[i + 1]))
            receiver.decodeAndExecuteCommandsFromServer(ByteBufferWrapper(chunk))
        }

        assertEquals(listOf("1:10:100", "2:20:200", "3:30:300"), received)
    }

    @Test
    fun initCommandGoesOutPlainAndDoesNotShiftTheProtection() {
        val sender = encoder()
        sender.sendCommand(SpaceOpenedCommand(spaceId, hash))
        sender.sendCommand(call(1, 10, 100))
        val opened = bytes(sender.getCommandsToServer().take())
        val protectedCall = sender.getCommandsToServer().take()

        // Plain frame: length, no optional bits, PRODUCE_HASH, the hash, the space id.
        val frame = ByteBuffer.wrap(opened)
        assertEquals(4 + 1 + 32 + 8, frame.getInt())
        assertEquals(0, frame.getInt())
        assertEquals(SpaceCommand.PRODUCE_HASH, frame.get())
        assertEquals(hash.readByte(0), frame.get())

        // The call is protected from the first byte of the key on, as the receiver expects.
        encoder().decodeAndExecuteCommandsFromServer(protectedCall)
        assertEquals(listOf("1:10:100"), received)
    }
}
