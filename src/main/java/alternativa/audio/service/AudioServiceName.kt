/*
 * Holds a single string constant naming the lobby.
 */
package alternativa.audio.service

object AudioServiceName {

    const val Lobby = "lobby"

}
