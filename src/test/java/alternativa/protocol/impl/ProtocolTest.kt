/*
 * Starts the protocol bundle on the OSGi instance and checks codecs, framing and codec lookup.
 * Values are encoded into a ProtocolBuffer, the buffer is flipped, wrapPacket frames it,
 * unwrapPacket reads it into a fresh buffer, and decoding must follow the order of encoding.
 * Optional values record a null bit in the buffer's OptionalMap, and that map travels in the
 * packet ahead of the payload.
 */
package alternativa.protocol.impl

import alternativa.osgi.OSGi
import alternativa.protocol.ByteBufferWrapper
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.OptionalMap
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.allocateByteBuffer
import alternativa.protocol.codec.complex.Int64Codec
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.protocol.osgi.AlternativaProtocolActivator
import alternativa.types.createInt64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import osgi.PlatformSocialNetworkModelsBaseKtActivator
import platform.multiplatform.core.general.socialnetwork.models.socialnetworkparameters.SocialNetworkParametersCC
import platform.multiplatform.core.general.socialnetwork.types.Gender
import platform.multiplatform.core.general.socialnetwork.types.LoginParameters

class ProtocolTest {
    /**
     * Reset before each test by startBundles.
     */
    private lateinit var protocol: IProtocol

    @Before
    fun startBundles() {
        val osgi = OSGi.getInstance()
        AlternativaProtocolActivator().start(osgi)
        // The service exists only after the activator has started, so this lookup has to follow
        // start.
        protocol = osgi.getService(IProtocol::class)
        // as AlternativaClientActivator registers it
        protocol.registerCodecForType(Long::class, Int64Codec())
        PlatformSocialNetworkModelsBaseKtActivator().start()
    }

    /**
     * Each buffer has its own OptionalMap, which holds the null bits apart from the payload bytes.
     */
    private fun newBuffer() = ProtocolBuffer(allocateByteBuffer(4096), OptionalMap())

    /** Encodes, flips and frames the buffer, then unframes it into a fresh one. */
    private fun transfer(out: ProtocolBuffer): ProtocolBuffer {
        // flip turns the written bytes into readable ones; without it wrapPacket would see an
        // empty buffer.
        out.flip()
        val wire = allocateByteBuffer(4096)
        protocol.wrapPacket(wire, out)
        val received = newBuffer()
        // true means a whole packet was read, and zero bytes left over means exactly one packet
        // filled the wire buffer.
        assertTrue(protocol.unwrapPacket(wire, received))
        assertEquals(0, wire.remaining)
        return received
    }

    @Test
    fun generatedCodecsRoundTripThroughPacket() {
        val out = newBuffer()
        // The second argument marks whether the value is optional: false writes no null bit, true
        // writes one.
        protocol.getCodec(TypeCodecInfo(LoginParameters::class, false))
            .encode(out, LoginParameters(linkedMapOf("code" to "abc", "state" to "ü")))
        // A null optional enum writes only its bit, which is why the first Gender decodes back as
        // null.
        protocol.getCodec(EnumCodecInfo(Gender::class, true)).encode(out, null)
        protocol.getCodec(EnumCodecInfo(Gender::class, true)).encode(out, Gender.FEMALE)
        protocol.getCodec(TypeCodecInfo(SocialNetworkParametersCC::class, true))
            .encode(out, SocialNetworkParametersCC(true, false))

        // Decoding below has to call the codecs in the same order as encoding, because nothing in
        // the payload names the values.
        val input = transfer(out)
        val login = protocol.getCodec(TypeCodecInfo(LoginParameters::class, false)).decode(input) as LoginParameters
        assertEquals(mapOf("code" to "abc", "state" to "ü"), login.parameters)
        assertNull(protocol.getCodec(EnumCodecInfo(Gender::class, true)).decode(input))
        assertEquals(Gender.FEMALE, protocol.getCodec(EnumCodecInfo(Gender::class, true)).decode(input))
        val cc = protocol.getCodec(TypeCodecInfo(SocialNetworkParametersCC::class, true)).decode(input) as SocialNetworkParametersCC
        assertTrue(cc.hasOwnPaymentSystem)
        assertFalse(cc.hasSocialFunction)
        // Nothing left in the payload shows that each value was read to its end.
        assertEquals(0, input.buffer.remaining)
    }

    @Test
    fun packetLayoutIsLengthBitCountBitsPayload() {
        val out = newBuffer()
        protocol.getCodec(String::class, true).encode(out, null)
        protocol.getCodec(Int::class).encode(out, 5)
        out.flip()
        val wire = allocateByteBuffer(64)
        protocol.wrapPacket(wire, out)
        val bytes = ByteArray(wire.remaining)
        // The bytes are a 4-byte length (9 = 4 + 1 + 4), a 4-byte bit count of 1, one bitmap byte
        // with its high bit set for the null string, and then 5 as a big-endian int.
        wire.readBytes(bytes)
        // length 9 = bit count + 1 bitmap byte + Int; bit 1 = null
        assertArrayEquals(byteArrayOf(0, 0, 0, 9, 0, 0, 0, 1, 0x80.toByte(), 0, 0, 0, 5), bytes)
    }

    @Test
    fun optionalBitsBeyondOneByteKeepTheirOrder() {
        // A non-optional list of ten optional ints needs more than eight null bits, so the map
        // spills into a second byte.
        val codec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Int::class, true), false))
        val values = listOf(1, null, 3, null, null, 6, 7, null, 9, null)
        val out = newBuffer()
        codec.encode(out, values)
        assertEquals(values, codec.decode(transfer(out)))
    }

    @Test
    fun unwrapWaitsForTheWholePacket() {
        val out = newBuffer()
        protocol.getCodec(String::class).encode(out, "hello")
        out.flip()
        val packet = allocateByteBuffer(64)
        protocol.wrapPacket(packet, out)
        // Length of the whole framed packet, header included.
        val size = packet.remaining

        val wire = allocateByteBuffer(64)
        // Every byte but the last is sent, so unwrap must return false and leave the position at 0
        // to keep the partial packet for later.
        wire.writeBytes(packet.source.array(), 0, size - 1)
        wire.flip()
        val received = newBuffer()
        assertFalse(protocol.unwrapPacket(wire, received))
        assertEquals(0, wire.position)

        // compact moves the unread partial packet to the front and switches back to writing; the
        // missing byte completes it, and a second full packet follows.
        wire.compact()
        wire.writeBytes(packet.source.array(), size - 1, 1)
        wire.writeBytes(packet.source.array(), 0, size)
        wire.flip()
        // Each unwrap takes exactly one packet from the shared wire buffer, and received is
        // cleared before the next one.
        repeat(2) {
            assertTrue(protocol.unwrapPacket(wire, received))
            assertEquals("hello", protocol.getCodec(String::class).decode(received))
            received.clear()
        }
        // With the wire buffer empty, unwrap reports no packet.
        assertFalse(protocol.unwrapPacket(wire, received))
    }

    @Test
    fun int64IsBigEndianHighHalfFirst() {
        val out = newBuffer()
        // The high half is 0x01020304 and the low half is -1, that is 0xFFFFFFFF; the high half is
        // written first, big-endian.
        protocol.getCodec(TypeCodecInfo(Long::class, false)).encode(out, createInt64(0x01020304, -1))
        out.flip()
        val bytes = ByteArray(8)
        out.buffer.readBytes(bytes)
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, -1, -1, -1, -1), bytes)
        // Rewinding lets the same bytes be decoded, this time through the codec looked up by class
        // alone.
        out.buffer.position = 0
        assertEquals(0x01020304FFFFFFFFL, protocol.getCodec(Long::class).decode(out))
    }

    open class Base
    class Derived : Base()

    @Test
    fun lookupIgnoresInfoKindAndFallsBackAlongTheHierarchy() {
        /**
         * Enum and type info for the same class return the same codec instance, so lookup goes by
         * class only.
         */
        assertSame(protocol.getCodec(EnumCodecInfo(Gender::class, false)), protocol.getCodec(TypeCodecInfo(Gender::class, false)))
        val derivedCodec = object : ICodec {
            override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {}
            override fun decode(protocolBuffer: ProtocolBuffer): Any? = null
            override fun init(protocol: IProtocol) {}
        }
        /**
         * Base has no codec of its own here, so the lookup for Base finds the one registered for
         * its subclass.
         */
        protocol.registerCodecForType(Derived::class, derivedCodec)
        // resources are registered class by class and asked for by their base class
        assertSame(derivedCodec, protocol.getCodec(Base::class))
    }

    /**
     * A class with no codec registered for it or its relatives makes getCodec throw.
     */
    @Test(expected = IllegalArgumentException::class)
    fun unknownTypeHasNoCodec() {
        protocol.getCodec(ByteBufferWrapper::class)
    }
}
