/*
 * Encodes three MoveCommands back to back into one ProtocolBuffer with a single MoveCommandCodec,
 * flips the buffer once, then decodes them in the same order. If any field read more or fewer
 * bytes than it wrote, every command after it would be read from the wrong offset.
 */
package alternativa.tanks.models.tank.codec

import alternativa.math.Vector3
import alternativa.protocol.OptionalMap
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.allocateByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Test
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.MoveCommand

class MoveCommandCodecTest {

    @Test
    fun decodeGivesBackTheEncodedCommands() {
        // The values cover -0f, the float extremes, NaN, both infinities, and the byte minimum and
        // maximum.
        val commands = listOf(
            MoveCommand(Vector3(0f, -0f, 1f), 0, Vector3(), Vector3(), Vector3(), 0),
            MoveCommand(Vector3(Float.MAX_VALUE, -Float.MAX_VALUE, Float.MIN_VALUE), Byte.MIN_VALUE,
                Vector3(Float.NaN, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY), Vector3(3.1415927f, -1.5707964f, 0.001f),
                Vector3(-12345.678f, 98765.43f, 250.5f), Byte.MAX_VALUE),
            MoveCommand(Vector3(-0.5f, 0.25f, -7f), -1, Vector3(1500f, -1500f, -9.81f), Vector3(-3.1415927f, 0f, 6.2831855f),
                Vector3(1e-30f, -1e30f, 42f), -3)
        )
        val codec = MoveCommandCodec()
        val buffer = ProtocolBuffer(allocateByteBuffer(1024), OptionalMap())
        for (command in commands) {
            codec.encode(buffer, command)
        }
        // flip turns the written bytes into the readable range, so decoding starts at the first
        // command.
        buffer.flip()
        for (command in commands) {
            val decoded = codec.decode(buffer) as MoveCommand
            assertEquals(command.control, decoded.control)
            assertEquals(command.turnSpeedNumber, decoded.turnSpeedNumber)
            for ((expected, actual) in listOf(
                command.angularVelocity to decoded.angularVelocity,
                command.linearVelocity to decoded.linearVelocity,
                command.orientation to decoded.orientation,
                command.position to decoded.position
            )) {
                // Comparing raw bits requires NaN to keep its bits and -0f to keep its sign.
                assertEquals(expected.x.toRawBits(), actual.x.toRawBits())
                assertEquals(expected.y.toRawBits(), actual.y.toRawBits())
                assertEquals(expected.z.toRawBits(), actual.z.toRawBits())
            }
        }
        // Each command reads exactly what it wrote, so nothing is left over.
        assertEquals(0, buffer.buffer.remaining)
    }
}
