/*
 * Runs lobby flows end to end, each on a new LobbyHarness. A test loads objects with constructor
 * data, dispatches the actions the screens would, and idles the loops. It then checks both the
 * store state and the commands sent to the server, and replies with server calls found by method
 * id. The settings test starts a second harness and checks what reaches it once its entrance
 * loads.
 */
package tanks.client.html5.lobby.models

import alternativa.client.model.ObjectUnloadListener
import alternativa.client.type.runInContext
import alternativa.engine3d.gles.core.GraphicsQuality
import alternativa.protocol.info.EnumCodecInfo
import alternativa.types.createInt64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode
import projects.tanks.multiplatform.chat.models.chat.chat.ChatCC
import projects.tanks.multiplatform.entrance.model.entrance.entrance.EntranceModelCC
import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo
import projects.tanks.multiplatform.panel.model.quest.notifier.QuestNotifierCC
import projects.tanks.multiplatform.panel.model.quest.showing.QuestShowingModelCC
import projects.tanks.multiplatform.panel.model.quest.showing.QuestsInfo
import projects.tanks.multiplatform.users.model.friends.FriendsCC
import projects.tanks.multiplatform.users.model.friends.container.UserContainerCC
import tanks.client.html5.lobby.LobbyHarness
import tanks.client.html5.lobby.models.chat.ChatModel
import tanks.client.html5.lobby.models.entrance.EntranceModel
import tanks.client.html5.lobby.models.lobby.friends.FriendsAcceptedModel
import tanks.client.html5.lobby.models.lobby.friends.FriendsIncomingModel
import tanks.client.html5.lobby.models.lobby.friends.FriendsModel
import tanks.client.html5.lobby.models.lobby.quest.DailyQuestModel
import tanks.client.html5.lobby.models.lobby.quest.QuestNotifierModel
import tanks.client.html5.lobby.models.lobby.quest.QuestShowingModel
import tanks.client.html5.lobby.redux.chat.ChatActions
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.quests.DailyQuestAction
import tanks.client.html5.lobby.redux.settings.ControlSettingsHUDSizeChanged
import tanks.client.html5.lobby.redux.settings.GraphicsSettingsChange
import tanks.client.html5.lobby.redux.settings.HUDSize

/**
 * Lobby jobs from a loaded object to the screen state and back to the server: quests, friends,
 * chat, and the settings a new session loads.
 */
@RunWith(RobolectricTestRunner::class)
class LobbyJobsTest {

    /**
     * A var because the settings test replaces it with a second harness.
     */
    private var lobby = LobbyHarness()
    /**
     * Read through the current harness each time, so it follows that replacement.
     */
    private val state get() = lobby.store.state

    @Before
    fun start() {
        lobby.start()
    }

    /**
     * Every quest gets a finishCriteria of 10; the tests vary only id and progress.
     */
    private fun quest(id: Long, progress: Int) = DailyQuestInfo().apply { questId = id; this.progress = progress; finishCriteria = 10 }

    @Test
    fun aTakenQuestPrizeIsAskedOfTheServerAndItsQuestLeavesTheList() {
        val panel = lobby.load(2L, QuestShowingModel::class to QuestShowingModelCC(), DailyQuestModel::class to Unit)
        val showing = lobby.registry.getModel(QuestShowingModel::class)
        // The model method runs with panel as the current object.
        panel.runInContext {
            showing.showQuestsWindow(QuestsInfo().apply { dailyQuestInfo = listOf(quest(1, 10), quest(2, 3)); weeklyQuestInfo = listOf() })
        }
        lobby.store.dispatch(DailyQuestAction.ShowDailyQuestCompleted)
        // Dispatched actions take effect only once the loops run, so every assertion follows an
        // idle.
        lobby.runLoops()
        assertEquals(listOf(1L, 2L), state.dailyQuests.quests.map { it.questId })

        lobby.store.dispatch(DailyQuestAction.TakePrize(1L))
        lobby.runLoops()
        // single() fails unless exactly one givePrize command was sent.
        val givePrize = lobby.sent(lobby.registry.getModel(DailyQuestModel::class).server._givePrizeId).single()
        assertEquals(1L, lobby.arg<Long>(givePrize, Long::class))

        // The server's reply names quest 1, and only quest 2 is left in the list.
        lobby.serverCall(panel, showing._dailyQuestPrizeGivenId, lobby.type(Long::class) to 1L)
        lobby.runLoops()
        assertEquals(listOf(2L), state.dailyQuests.quests.map { it.questId })
        assertFalse(state.dailyQuests.dailyQuestCompleted)
    }

    @Test
    fun aReloadedQuestNotifierTellsTheServerOnceThatANewQuestWasSeen() {
        val notifier = lobby.load(4L, QuestNotifierModel::class to QuestNotifierCC())
        // The first notifier is unloaded before the second loads, so two objects have carried this
        // model by the time the action is dispatched.
        notifier.event(ObjectUnloadListener::class).objectUnloaded()
        lobby.load(5L, QuestNotifierModel::class to QuestNotifierCC())
        lobby.store.dispatch(DailyQuestAction.HideNewDailyQuest)
        lobby.runLoops()
        assertEquals(1, lobby.sent(lobby.registry.getModel(QuestNotifierModel::class).server._newDailyQuestViewedId).size)
    }

    @Test
    fun anAcceptedRequestGoesToTheServerWhichMovesTheUserToTheFriends() {
        // The second argument, 20, is what incomingLimit shows below.
        val panel = lobby.load(3L,
                FriendsModel::class to FriendsCC(100, 20, false),
                FriendsIncomingModel::class to UserContainerCC().apply { users = listOf(5L, 6L) },
                FriendsAcceptedModel::class to UserContainerCC().apply { users = listOf(7L) })
        lobby.runLoops()
        assertEquals(setOf(5L, 6L), state.friends.incoming)
        assertEquals(20, state.friends.incomingLimit)

        lobby.store.dispatch(FriendsActions.AcceptedRequest(5L))
        lobby.runLoops()
        assertEquals(5L, lobby.arg<Long>(lobby.sent(lobby.registry.getModel(FriendsModel::class).server._acceptId).single(), Long::class))

        // Two calls, as the server would send them: one removes user 5 from incoming, the other
        // adds user 5 to accepted.
        lobby.serverCall(panel, lobby.registry.getModel(FriendsIncomingModel::class)._onRemovedId, lobby.type(Long::class) to 5L)
        lobby.serverCall(panel, lobby.registry.getModel(FriendsAcceptedModel::class)._onAddingId, lobby.type(Long::class) to 5L)
        lobby.runLoops()
        assertEquals(setOf(6L), state.friends.incoming)
        // Set equality ignores order, so the order of 7 and 5 here does not matter.
        assertEquals(setOf(7L, 5L), state.friends.accepted)
    }

    @Test
    fun aMessageGoesToTheServerOnTheChannelTheUserChose() {
        lobby.load(4L, ChatModel::class to ChatCC().apply { channels = listOf("ru", "en") })
        lobby.runLoops()
        // The first channel in the constructor data becomes the current one.
        assertEquals("ru", state.chatState.currentChannel)

        lobby.store.dispatch(ChatActions.ChangeChannel("en"))
        lobby.store.dispatch(ChatActions.SendMessage("friend", ChatAddressMode.PRIVATE, "hi"))
        lobby.runLoops()
        // The channel change is sent as a command of its own before the message.
        assertEquals("en", lobby.arg<String>(lobby.sent(CHANGE_CHANNEL).single(), String::class))
        val message = lobby.sent(SEND_MESSAGE).single()
        assertEquals("friend", lobby.arg<String>(message, String::class))
        // The mode is an enum, so it is read with EnumCodecInfo; the arguments come in this order:
        // recipient, mode, channel, text.
        assertEquals(ChatAddressMode.PRIVATE, lobby.protocol.getCodec(EnumCodecInfo(ChatAddressMode::class, false)).decode(message))
        assertEquals("en", lobby.arg<String>(message, String::class))
        assertEquals("hi", lobby.arg<String>(message, String::class))
    }

    @Test
    fun settingsChangedInOneSessionAreLoadedWhenTheNextEntranceLoads() {
        lobby.store.dispatch(ControlSettingsHUDSizeChanged(HUDSize.LARGE))
        lobby.store.dispatch(GraphicsSettingsChange(GraphicsQuality.HIGH))

        // The new harness uses the same OSGi instance, and the assertions below show the changed
        // settings arriving only once the entrance object loads.
        lobby = LobbyHarness().start()
        assertEquals(GraphicsQuality.NORMAL, state.settings.graphicsSettings.quality)
        lobby.load(5L, EntranceModel::class to EntranceModelCC())
        lobby.runLoops()
        assertEquals(HUDSize.LARGE, state.settings.controlsSettings.hudSize)
        assertEquals(GraphicsQuality.HIGH, state.settings.graphicsSettings.quality)
        assertEquals(NavigationRoot.Entrance.ChooseMethod, state.screen.current)
    }

    companion object {
        /** ChatModelServer keeps its method ids private: the same ids. */
        private val CHANGE_CHANNEL = createInt64(1556150623, -1920786149)
        private val SEND_MESSAGE = createInt64(727072716, -952919953)
    }
}
