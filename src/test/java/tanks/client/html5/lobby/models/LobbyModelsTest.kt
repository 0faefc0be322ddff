/*
 * Drives three lobby models the way the server would, then reads the Redux store to see what their
 * dispatches did. startLobby registers the OSGi services and starts the protocol, client, users,
 * chat and redux activators, then makes a stub game object current. Each test calls model methods,
 * drains the main looper with runLoops and asserts on store.state. leaveObject pops the current
 * object after each test, so every push made in startLobby has a matching pop.
 */
package tanks.client.html5.lobby.models

import alternativa.client.AlternativaClientActivator
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameClass
import alternativa.client.type.IGameObject
import alternativa.client.type.ISpace
import alternativa.osgi.OSGi
import alternativa.osgi.service.storage.StorageService
import alternativa.osgi.service.storage.StorageServiceImpl
import alternativa.protocol.osgi.AlternativaProtocolActivator
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import osgi.TanksChatModelsBaseKtActivator
import osgi.TanksUsersModelsBaseKtActivator
import com.minofen.redux.Store
import com.minofen.redux.model.ReduxToModelGateway
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.client.android.handler.PlatformHandler
import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode
import projects.tanks.multiplatform.chat.models.chat.chat.ChatCC
import projects.tanks.multiplatform.chat.types.ChatMessage
import projects.tanks.multiplatform.chat.types.MessageType
import projects.tanks.multiplatform.chat.types.UserStatus
import projects.tanks.multiplatform.users.services.chatmoderator.ChatModeratorLevel
import tanks.client.html5.lobby.models.entrance.LoginModel
import tanks.client.html5.lobby.models.lobby.friends.FriendsAcceptedModel
import tanks.client.html5.lobby.models.chat.ChatModel
import tanks.client.html5.lobby.redux.LobbyReduxActivator
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.entrance.LoginByPasswordStatus
import kotlin.reflect.KClass

/**
 * Server calls reach a lobby model on the "spaces" loop with its game object current; the model
 * dispatches through the gateway, and the state the screens read changes once the "ui" loop runs.
 */
@RunWith(RobolectricTestRunner::class)
class LobbyModelsTest {

    private lateinit var store: Store<TOState>
    private lateinit var gateway: ReduxToModelGateway<TOState>

    /**
     * Stub game object with id 42 that the models see as current. Its space, gameClass, adapt and
     * event throw UnsupportedOperationException, so a model that reaches for them fails the test,
     * while hasModel answers false and adaptOrNull returns null.
     */
    private val lobbyObject = object : IGameObject {
        override val id: Long = 42L
        override val space: ISpace get() = throw UnsupportedOperationException()
        override val name: String = "lobby"
        override val gameClass: IGameClass get() = throw UnsupportedOperationException()
        override val isDestroyed: Boolean = false
        override fun hasModel(modelInterface: KClass<*>) = false
        override fun <T : Any> adapt(interf: KClass<T>): T = throw UnsupportedOperationException()
        override fun <T : Any> adaptOrNull(interf: KClass<T>): T? = null
        override fun <T : Any> event(interf: KClass<T>): T = throw UnsupportedOperationException()
    }

    @Before
    fun startLobby() {
        val osgi = OSGi.getInstance()
        val context: Context = RuntimeEnvironment.getApplication()
        osgi.registerService(Context::class, context)
        osgi.registerService(StorageService::class, StorageServiceImpl(context))
        // The "ui" and "spaces" handlers both post to the main looper, so one idle of that looper
        // runs both model dispatches and model listeners.
        osgi.registerService(PlatformHandler::class, PlatformHandler(Handler(Looper.getMainLooper())), "ui")
        osgi.registerService(PlatformHandler::class, PlatformHandler(Handler(Looper.getMainLooper())), "spaces")
        AlternativaProtocolActivator().start(osgi)
        AlternativaClientActivator().start(osgi)
        TanksUsersModelsBaseKtActivator().start()
        TanksChatModelsBaseKtActivator().start()
        // The redux activator starts last, after the services and model activators above. The
        // store and gateway are then read back from OSGi by their class.
        LobbyReduxActivator().start(osgi)
        @Suppress("UNCHECKED_CAST")
        store = osgi.getService(Store::class) as Store<TOState>
        @Suppress("UNCHECKED_CAST")
        gateway = osgi.getService(ReduxToModelGateway::class) as ReduxToModelGateway<TOState>
        // Models are called with this object current, so it must be set before any test touches a
        // model. leaveObject undoes it.
        Model.setCurrentObject(lobbyObject)
    }

    @After
    fun leaveObject() {
        Model.popObject()
    }

    /**
     * Runs every task already posted to the main looper. Until it runs, state changed through the
     * gateway is not yet visible in store.state.
     */
    private fun runLoops() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun wrongPasswordShowsOnTheLoginForm() {
        val model = LoginModel(gateway)
        model.objectLoaded()
        model.wrongPassword()
        runLoops()
        assertEquals(LoginByPasswordStatus.WRONG_PASSWORD, store.state.loginByPassword.status)
    }

    @Test
    fun anAddedFriendJoinsTheAcceptedList() {
        val model = FriendsAcceptedModel(gateway)
        // Friend 7 is added and then removed, and each change is checked only after the loops run.
        // The accepted set ends up empty.
        model.onAdding(7L)
        runLoops()
        assertTrue(7L in store.state.friends.accepted)
        model.onRemoved(7L)
        runLoops()
        assertTrue(store.state.friends.accepted.isEmpty())
    }

    @Test
    fun serverChatMessagesShowInTheChannelOfTheChat() {
        val model = ChatModel()
        // The chat gets a single channel, "en", so a message with a null channel lands there as
        // the current channel.
        model.putInitParams(lobbyObject, ChatCC().apply { channels = listOf("en") })
        model.objectLoaded()
        // The message comes from uid "tanker" and has no channel. Calling cleanUsersMessages with
        // that uid must then leave "en" empty.
        model.showMessages(listOf(ChatMessage(ChatAddressMode.PUBLIC_TO_ALL, listOf(), null, null, MessageType.USER,
                UserStatus(ChatModeratorLevel.NONE, "", 3, "tanker", 9L), null, "hello", 0)))
        runLoops()
        assertEquals(listOf("hello"), store.state.chatState.messagesByChannel.getValue("en").map { it.text })
        model.cleanUsersMessages("tanker")
        runLoops()
        assertTrue(store.state.chatState.messagesByChannel.getValue("en").isEmpty())
    }
}
