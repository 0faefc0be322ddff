/*
 * Links the chat server model and the Redux store in both directions. On load it configures chat
 * state from the init params and subscribes to SendMessage and ChangeChannel actions, passing each
 * one to the server. On unload it removes that subscription and then dispatches ChatUnloaded.
 * Server calls that clean a user's messages or deliver new ones become store actions.
 */
package tanks.client.html5.lobby.models.chat

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.chat.models.chat.chat.ChatModelBase
import projects.tanks.multiplatform.chat.models.chat.chat.IChatModelBase
import projects.tanks.multiplatform.chat.types.ChatMessage
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.chat.ChatActions

class ChatModel : ChatModelBase(), IChatModelBase, ObjectLoadListener, ObjectUnloadListener {

    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()

    override fun objectLoaded() {
        val init = initParam
        gateway.dispatch(ChatActions.Configure(init))
        gateway.subscribe(this) {
            add(ChatActions.SendMessage::class) {
                // The target channel comes from the store, not the action, and the !! throws if no
                // current channel has been set yet.
                server.sendMessage(it.targetUserName, it.addressMode, gateway.store.state.chatState.currentChannel!!, it.message)
            }
            add(ChatActions.ChangeChannel::class) {
                server.changeChannel(it.channel)
            }
        }
    }

    override fun objectUnloaded() {
        // Uses the same key as subscribe in objectLoaded, so store actions stop reaching this
        // unloaded object's server.
        gateway.unsubscribe(this)
        gateway.dispatch(ChatActions.ChatUnloaded)
    }

    override fun updateTypingSpeedAntifloodParams(symbolCost: Int, enterCost: Int) {
    }

    override fun cleanUsersMessages(uid: String) {
        gateway.dispatch(ChatActions.CleanUsersMessage(uid))
    }

    override fun showMessages(messages: List<ChatMessage>) {
        gateway.dispatch(ChatActions.AddMessages(messages))
    }

}
