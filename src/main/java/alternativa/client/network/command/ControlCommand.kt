package alternativa.client.network.command

/**
 * A command of the control channel. On the wire (ControlRootCodec) it is its id byte, then its body.
 */
open class ControlCommand(val id: Byte, val name: String) {
    companion object {
        const val CL_HASH_REQUEST: Byte = 1
        const val SV_HASH_RESPONSE: Byte = 2
        const val SV_OPEN_SPACE: Byte = 3
    }

    override fun toString(): String = "[ControlCommand id=$id name=$name]"
}
