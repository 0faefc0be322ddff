/*
 * Writes a ColorAdjustParams as eight floats and reads them back: alpha, blue, green and red, each
 * as a multiplier then an offset, in that alphabetical order. No sub-codecs are needed, so init
 * does nothing. decode and encode must list the floats identically.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.coloradjust

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.coloradjust.ColorAdjustParams

class CodecColorAdjustParams : ICodec {

    /**
     * Empty because every field is a primitive float read straight from the buffer.
     */
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ColorAdjustParams()

        // The stream has no lengths or tags. Reading a float into the wrong slot would silently
        // swap, say, blueMultiplier and blueOffset rather than fail.
        cc.alphaMultiplier = protocolBuffer.buffer.readFloat()
        cc.alphaOffset = protocolBuffer.buffer.readFloat()
        cc.blueMultiplier = protocolBuffer.buffer.readFloat()
        cc.blueOffset = protocolBuffer.buffer.readFloat()
        cc.greenMultiplier = protocolBuffer.buffer.readFloat()
        cc.greenOffset = protocolBuffer.buffer.readFloat()
        cc.redMultiplier = protocolBuffer.buffer.readFloat()
        cc.redOffset = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ColorAdjustParams

        protocolBuffer.buffer.writeFloat(cc.alphaMultiplier)
        protocolBuffer.buffer.writeFloat(cc.alphaOffset)
        protocolBuffer.buffer.writeFloat(cc.blueMultiplier)
        protocolBuffer.buffer.writeFloat(cc.blueOffset)
        protocolBuffer.buffer.writeFloat(cc.greenMultiplier)
        protocolBuffer.buffer.writeFloat(cc.greenOffset)
        protocolBuffer.buffer.writeFloat(cc.redMultiplier)
        protocolBuffer.buffer.writeFloat(cc.redOffset)
    }
}
