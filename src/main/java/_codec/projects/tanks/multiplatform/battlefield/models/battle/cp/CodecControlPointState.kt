/*
 * Maps ControlPointState to and from a single int: encode writes the constant's ordinal, and
 * decode switches on the int. The two directions agree only while ControlPointState declares RED,
 * BLUE and NEUTRAL as ordinals 0, 1 and 2.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.cp

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.battle.cp.ControlPointState

class CodecControlPointState : ICodec {
        
        /**
         * Nothing to set up, since no nested codec is used.
         */
        override fun init(protocol: IProtocol) {
                
        }
        
        override fun decode(protocolBuffer: ProtocolBuffer): Any {
            val enumVal = protocolBuffer.buffer.readInt()
            // Any code outside 0 to 2, such as 3 or -1, throws instead of returning a default.
            when (enumVal) {
                        
                            0 -> {
                                return ControlPointState.RED
                            }
                        
                            1 -> {
                                return ControlPointState.BLUE
                            }
                        
                            2 -> {
                                return ControlPointState.NEUTRAL
                            }
                else -> throw Exception("Enum item not found for code " + enumVal)
            }
        }
    
        override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {
            if(optionalObject == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
                val obj = optionalObject as ControlPointState
        // For example, NEUTRAL writes 2, which decode maps back to NEUTRAL.
        val value = obj.ordinal
            protocolBuffer.buffer.writeInt(value)
        }
    
}
