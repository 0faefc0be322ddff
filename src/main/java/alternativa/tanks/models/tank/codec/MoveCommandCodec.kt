/*
 * Serialises MoveCommand in a fixed 50-byte layout. encode fills a fresh BitArea field by field
 * and then copies its bytes into the protocol buffer. decode loads the same number of bytes into a
 * BitArea and reads the fields back in the same sequence, so changing the order or width in one
 * method requires the same change in the other.
 */
package alternativa.tanks.models.tank.codec

import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.MoveCommand

/**
 * Packs a MoveCommand through a BitArea: control and turnSpeedNumber in 8 bits each, then
 * angularVelocity, linearVelocity, orientation and position, each component as the 32 bits of its
 * float. decode reads the fields in the order encode writes them.
 */
class MoveCommandCodec : ICodec {

    /**
     * The codec needs nothing from the protocol.
     */
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        // Each call makes its own BitArea, so the codec keeps no state between messages.
        val bitArea = BitArea(IntArray(SIZE_IN_BYTES), SIZE_IN_BYTES)
        bitArea.reset(protocolBuffer.buffer, SIZE_IN_BYTES)
        val command = MoveCommand()
        command.control = bitArea.read(BYTE_BITS).toByte()
        command.turnSpeedNumber = bitArea.read(BYTE_BITS).toByte()
        readVector3(bitArea, command.angularVelocity)
        readVector3(bitArea, command.linearVelocity)
        readVector3(bitArea, command.orientation)
        readVector3(bitArea, command.position)
        return command
    }

    /**
     * A null command is rejected with an exception and never encoded as empty.
     */
    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val command = obj as MoveCommand
        val bitArea = BitArea(IntArray(SIZE_IN_BYTES), SIZE_IN_BYTES)
        bitArea.write(BYTE_BITS, command.control.toInt())
        bitArea.write(BYTE_BITS, command.turnSpeedNumber.toInt())
        writeVector3(bitArea, command.angularVelocity)
        writeVector3(bitArea, command.linearVelocity)
        writeVector3(bitArea, command.orientation)
        writeVector3(bitArea, command.position)
        // The whole area is written byte by byte, so every command takes exactly SIZE_IN_BYTES
        // bytes of output.
        for (i in 0 until SIZE_IN_BYTES) {
            protocolBuffer.buffer.writeByte(bitArea[i].toByte())
        }
    }

    /**
     * Float.fromBits reverses toRawBits exactly, so each float, including NaN payloads, decodes to
     * the value that was encoded.
     */
    private fun readVector3(bitArea: BitArea, vector: Vector3) {
        vector.x = Float.fromBits(bitArea.read(FLOAT_BITS))
        vector.y = Float.fromBits(bitArea.read(FLOAT_BITS))
        vector.z = Float.fromBits(bitArea.read(FLOAT_BITS))
    }

    private fun writeVector3(bitArea: BitArea, vector: Vector3) {
        bitArea.write(FLOAT_BITS, vector.x.toRawBits())
        bitArea.write(FLOAT_BITS, vector.y.toRawBits())
        bitArea.write(FLOAT_BITS, vector.z.toRawBits())
    }

    companion object {
        private const val BYTE_BITS = 8
        private const val FLOAT_BITS = 32
        /**
         * Two 8-bit fields and 12 floats of 32 bits: (16 + 384) / 8 = 50 bytes.
         */
        private const val SIZE_IN_BYTES = (2 * BYTE_BITS + 12 * FLOAT_BITS) / 8
    }
}
