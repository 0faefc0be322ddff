/*
 * Message for the system screen: either a resource id with arguments or plain text, plus a restart
 * flag.
 */
package tanks.client.html5.lobby.redux.system

data class SystemState(
    val resourceMessage: Int = UNDEFINED_MESSAGE_RESOURCE,
    val resourceMessageArguments: List<Any> = emptyList(),
    val textMessage: String? = null,
    val restart: Boolean = false
) {
    companion object {
        const val UNDEFINED_MESSAGE_RESOURCE: Int = -1
    }
}
