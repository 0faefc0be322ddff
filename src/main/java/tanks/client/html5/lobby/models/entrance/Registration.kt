/*
 * Lets a caller request a generated uid the server accepts, delivered through a callback.
 */
package tanks.client.html5.lobby.models.entrance

interface Registration {
    fun generateUniqueUidAndRegisterUser(onGeneratedUid: (String) -> Unit)
}
