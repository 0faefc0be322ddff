/*
 * Checks the lobby Redux store, its reducers and its middleware with no models involved.
 * startStore registers the same OSGi services as the model tests but starts only
 * LobbyReduxActivator; each test then dispatches actions and reads store.state. Actions dispatched
 * straight on the store change state before dispatch returns, while gateway traffic waits until
 * the main looper is idled. The tests cover chat, settings storage, daily quests, abonements,
 * premium, friends, loot boxes, thunks and statistics reporting.
 */
package tanks.client.html5.lobby.redux

import alternativa.osgi.OSGi
import alternativa.osgi.service.storage.StorageService
import alternativa.osgi.service.storage.StorageServiceImpl
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.minofen.redux.Store
import com.minofen.redux.model.ReduxToModelGateway
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import platform.client.android.handler.PlatformHandler
import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode
import projects.tanks.multiplatform.chat.models.chat.chat.ChatCC
import projects.tanks.multiplatform.chat.types.ChatMessage
import projects.tanks.multiplatform.chat.types.UserStatus
import tanks.client.html5.lobby.redux.battle.controls.UseSupply
import tanks.client.html5.lobby.redux.chat.ChatActions
import tanks.client.html5.lobby.redux.settings.ChangeGameSettings
import tanks.client.html5.lobby.redux.settings.LoadSettings
import tanks.client.html5.lobby.redux.quests.DailyQuestAction
import tanks.client.html5.lobby.redux.section.UserActions
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.friends.FriendsSection
import tanks.client.html5.lobby.redux.lootboxes.ContainerActions
import tanks.client.html5.lobby.redux.lootboxes.LootBox
import tanks.client.html5.lobby.redux.lootboxes.LootBoxType
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions
import tanks.client.html5.lobby.redux.metrics.ReduxStatisticsCollector
import tanks.client.html5.lobby.redux.middlewares.Thunk
import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo
import projects.tanks.multiplatform.panel.model.abonements.ShopAbonementData
import projects.tanks.multiplatform.commons.types.ShopAbonementBonusTypeEnum
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

/**
 * The lobby store as LobbyReduxActivator builds it: the gateway posts model dispatches to the "ui"
 * handler and runs model listeners on the "spaces" handler; both are the main looper here.
 */
@RunWith(RobolectricTestRunner::class)
class LobbyStoreTest {

    private lateinit var store: Store<TOState>
    private lateinit var gateway: ReduxToModelGateway<TOState>

    @Before
    fun startStore() {
        val osgi = OSGi.getInstance()
        val context: Context = RuntimeEnvironment.getApplication()
        osgi.registerService(Context::class, context)
        osgi.registerService(StorageService::class, StorageServiceImpl(context))
        osgi.registerService(PlatformHandler::class, PlatformHandler(Handler(Looper.getMainLooper())), "ui")
        osgi.registerService(PlatformHandler::class, PlatformHandler(Handler(Looper.getMainLooper())), "spaces")
        // Calling startStore again, as the settings test does, starts another activator on the
        // same OSGi instance. The store and gateway fields are then replaced with the services it
        // registers.
        LobbyReduxActivator().start(osgi)
        @Suppress("UNCHECKED_CAST")
        store = osgi.getService(Store::class) as Store<TOState>
        @Suppress("UNCHECKED_CAST")
        gateway = osgi.getService(ReduxToModelGateway::class) as ReduxToModelGateway<TOState>
    }

    /**
     * Builds a public user message in the given channel, or with no channel when channel is null,
     * sent by user uid.
     */
    private fun message(channel: String?, uid: String, text: String) =
            ChatMessage(ChatAddressMode.PUBLIC_TO_ALL, listOf(), channel, null, projects.tanks.multiplatform.chat.types.MessageType.USER,
                    UserStatus(projects.tanks.multiplatform.users.services.chatmoderator.ChatModeratorLevel.NONE, "", 1, uid, 7L), null, text, 0)

    @Test
    fun gatewayDispatchReachesTheStoreOnTheUiLoop() {
        // gateway.dispatch only posts to the "ui" handler, so the chat stays closed until the
        // looper idles. Afterwards state.action holds the dispatched action.
        gateway.dispatch(ChatActions.Open)
        assertFalse(store.state.chatState.open)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(store.state.chatState.open)
        assertEquals(ChatActions.Open, store.state.action)
    }

    @Test
    fun modelListenersGetStoreActionsOnTheSpacesLoop() {
        // store.dispatch runs the reducer at once, but gateway subscribers get the action through
        // the "spaces" handler. So sent stays null until the looper idles.
        var sent: ChatActions.SendMessage? = null
        gateway.subscribe(ChatActions.SendMessage::class) { sent = it }
        val action = ChatActions.SendMessage("friend", ChatAddressMode.PRIVATE, "hi")
        store.dispatch(action)
        assertNull(sent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(action, sent)
    }

    @Test
    fun chatKeepsTheNewestHundredMessagesPerChannel() {
        // With channels ru and en, the first one, ru, becomes the current channel.
        store.dispatch(ChatActions.Configure(ChatCC().apply { channels = listOf("ru", "en") }))
        assertEquals("ru", store.state.chatState.currentChannel)
        store.dispatch(ChatActions.AddMessages((1..90).map { message("en", "a", "old$it") }))
        // Messages without a channel go to the current one.
        store.dispatch(ChatActions.AddMessages((1..30).map { message(if (it % 2 == 0) "en" else null, "b", "new$it") }))
        // First 90 old messages go to en. Of the 30 new ones, the 15 even ones go to en and the 15
        // without a channel go to ru. That would give en 105 messages, so the 5 oldest, old1 to
        // old5, are dropped and old6 comes first.
        val en = store.state.chatState.messagesByChannel.getValue("en")
        assertEquals(100, en.size)
        assertEquals("old6", en.first().text)
        assertEquals(15, store.state.chatState.messagesByChannel.getValue("ru").size)
        // Cleaning user a removes every old message, leaving only user b's messages in en.
        store.dispatch(ChatActions.CleanUsersMessage("a"))
        assertTrue(store.state.chatState.messagesByChannel.getValue("en").all { it.sourceUser?.uid == "b" })
    }

    @Test
    fun closingTheChatFirstHidesTheKeyboard() {
        store.dispatch(ChatActions.Open)
        // While the keyboard is on screen, toggling keeps the chat open and asks for the keyboard
        // to be hidden. Only after KeyboardRemoved does the next toggle close the chat.
        store.dispatch(ChatActions.KeyboardOnScreen)
        store.dispatch(ChatActions.ChatToggleState)
        assertTrue(store.state.chatState.open)
        assertTrue(store.state.chatState.isNeedToHideKeyboard)
        store.dispatch(ChatActions.KeyboardRemoved)
        store.dispatch(ChatActions.ChatToggleState)
        assertFalse(store.state.chatState.open)
    }

    @Test
    fun changedSettingsAreStoredAndLoadedByTheNextStore() {
        // The change shows in state at once and is stored through StorageService.
        store.dispatch(ChangeGameSettings(showDamage = false, lobbyMusicVolume = 0.5f))
        assertFalse(store.state.settings.gameSettings.showDamage)

        // A fresh store starts from default settings, with showDamage true, until LoadSettings
        // reads the stored values back.
        startStore()
        assertTrue(store.state.settings.gameSettings.showDamage)
        store.dispatch(LoadSettings())
        assertFalse(store.state.settings.gameSettings.showDamage)
        assertEquals(0.5f, store.state.settings.gameSettings.lobbyMusicVolume)
    }

    /**
     * A quest with finish criteria 10, so progress 10 means it is complete.
     */
    private fun quest(id: Long, progress: Int) = DailyQuestInfo().apply { questId = id; this.progress = progress; finishCriteria = 10 }

    @Test
    fun dailyQuestSkipReplacesTheQuestAndTakingTheLastPrizeHidesTheMark() {
        // Quest 1 is at 10 of 10 and quest 2 at 3 of 10.
        store.dispatch(DailyQuestAction.UpdateQuests(listOf(quest(1, 10), quest(2, 3)), 60))
        store.dispatch(DailyQuestAction.ShowDailyQuestCompleted)
        // Skipping for 50 crystals marks quest 2 as waiting for its replacement. QuestSkipped then
        // puts quest 3 in its place and clears the wait.
        store.dispatch(DailyQuestAction.DoSkipQuestForCrystals(2, 50))
        assertEquals(2L, store.state.dailyQuests.waitChangeDailyQuestId)
        store.dispatch(DailyQuestAction.QuestSkipped(2, quest(3, 0)))
        assertEquals(listOf(1L, 3L), store.state.dailyQuests.quests.map { it.questId })
        assertNull(store.state.dailyQuests.waitChangeDailyQuestId)

        // Taking the prize of quest 1, the only completed quest, removes it and clears the
        // completed mark. It also counts one completed quest for the tutorial hints.
        store.dispatch(DailyQuestAction.QuestTaken(1))
        assertEquals(listOf(3L), store.state.dailyQuests.quests.map { it.questId })
        assertFalse(store.state.dailyQuests.dailyQuestCompleted)
        assertEquals(1, store.state.tutorialHints.completedQuestCount)
    }

    /**
     * An abonement card of the given bonus type and shop category, with remainingTime in the same
     * unit as the clock the store compares against.
     */
    private fun card(type: ShopAbonementBonusTypeEnum, category: ShopCategoryEnum, remaining: Long) =
            ShopAbonementData().apply { bonusType = type; shopCategory = category; remainingTime = remaining }

    @Test
    fun anAbonementUpdateReplacesTheCardOfTheSameTypeAndCategory() {
        store.dispatch(UserActions.UpdateAbonements(listOf(card(ShopAbonementBonusTypeEnum.BONUS, ShopCategoryEnum.CRYSTALS, 1000),
                card(ShopAbonementBonusTypeEnum.DISCOUNT, ShopCategoryEnum.CRYSTALS, 1000))))
        // An update carrying only the BONUS crystals card replaces that card and keeps the
        // DISCOUNT card, so two cards remain. remainingTime 500000 is added to the current time,
        // which is why the end time is later than now plus 400000.
        store.dispatch(UserActions.UpdateAbonements(listOf(card(ShopAbonementBonusTypeEnum.BONUS, ShopCategoryEnum.CRYSTALS, 500_000))))
        val cards = store.state.user.abonnements
        assertEquals(2, cards.size)
        assertTrue(cards.first { it.type == ShopAbonementBonusTypeEnum.BONUS }.endTime > System.currentTimeMillis() + 400_000)
    }

    @Test
    fun premiumLastsUntilItsExpiration() {
        val now = System.currentTimeMillis()
        // An expiration one second after the given current time grants premium. UpdatePremium with
        // a time equal to that expiration ends it.
        store.dispatch(UserActions.SetPremiumExpirationTime(now + 1000, now))
        assertTrue(store.state.user.hasPremium)
        store.dispatch(UserActions.UpdatePremium(now + 1000))
        assertFalse(store.state.user.hasPremium)
    }

    @Test
    fun friendsWindowOpensOnTheAskedSection() {
        // Opening the window with a section both opens it and makes that section current.
        store.dispatch(FriendsActions.Open(FriendsSection.INCOMING_FRIENDS))
        assertTrue(store.state.friends.isOpen)
        assertEquals(FriendsSection.INCOMING_FRIENDS, store.state.friends.currentSection)
        store.dispatch(FriendsActions.Close)
        assertFalse(store.state.friends.isOpen)
    }

    @Test
    fun openingAllBoxesOfATypeOpensThatTypesOwnCount() {
        // COMMON has id 42 and 5 boxes, and WEEKLY has id 43 and 2 boxes. Opening all of id 42 as
        // COMMON brings COMMON to 0 and leaves WEEKLY at 2.
        store.dispatch(ContainerActions.LoadLootBoxes(mapOf(LootBoxType.COMMON to LootBox(42, LootBoxType.COMMON, 5, "Container", "Items inside"),
                LootBoxType.WEEKLY to LootBox(43, LootBoxType.WEEKLY, 2, "Weekly box", null))))
        store.dispatch(ContainerActions.OpenAllLootBox(42, LootBoxType.COMMON))
        assertEquals(0, store.state.lootBoxes.lootBoxes.getValue(LootBoxType.COMMON).amount)
        assertEquals(2, store.state.lootBoxes.lootBoxes.getValue(LootBoxType.WEEKLY).amount)
    }

    @Test
    fun dispatchingAThunkReturnsWhatTheThunkReturns() {
        // dispatch returns the thunk's result type, here the 7 from the lambda, rather than an
        // action.
        val result: Int = store.dispatch(object : Thunk<Int>({ 7 }) {})
        assertEquals(7, result)
    }

    @Test
    fun aSupplyUseIsReportedWithTheBattleItIsUsedIn() {
        val application = RuntimeEnvironment.getApplication()
        // The metrics library is activated with the app's configured key before the middleware
        // reports anything.
        YandexMetrica.activate(application, YandexMetricaConfig.newConfigBuilder(application.getString(com.obraro.mobile.R.string.yandex_metrica_api_key)).build())
        // The middleware's next step returns the action unchanged, so only the collector's own
        // reporting is tested.
        val collect = ReduxStatisticsCollector.middleware(store) { it }
        // Entering battle 77 first lets the later supply use be reported with that battle. The
        // report is "use_supply_2=battle_77" under the INVENTORY event, logged with the tag
        // Answers.
        collect(MatchmakingActions.EnterToBattle(77L))
        collect(UseSupply(2))
        assertTrue(ShadowLog.getLogsForTag("Answers").any { it.msg == "INVENTORY {use_supply_2=battle_77}" })
    }
}
