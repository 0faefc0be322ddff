/*
 * Tests further lobby screens and overlays, each built through LobbyScreensHost. A test may write
 * stored values through the storage service, then dispatches the actions the models would send and
 * reads the views after advancing the main looper. The store outlives each activity, so the
 * overridden closeActivity sends navigation back to the entrance after every test. Tests that read
 * a list clear or set their own entries first. Time-driven behaviour, such as notification
 * lifetimes and the tic-tac-toe reply, is checked by moving the looper clock with idle rather than
 * by waiting.
 */
package tanks.client.html5.mobile.lobby.components

import alternativa.osgi.OSGi
import alternativa.osgi.service.storage.StorageService
import alternativa.resources.resource.ResourceInfo
import alternativa.resources.types.ImageResource
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obraro.mobile.start.StartSupport
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo
import projects.tanks.multiplatform.battleservice.model.statistics.UserReward
import projects.tanks.multiplatform.chat.models.news.showing.NewsItemData
import projects.tanks.multiplatform.panel.model.profile.userproperties.UserPropertiesCC
import projects.tanks.multiplatform.panel.model.quest.common.specification.QuestLevel
import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo
import projects.tanks.multiplatform.panel.model.quest.showing.QuestPrizeInfo
import projects.tanks.multiplatform.panel.model.tutorialhints.TutorialHintsData
import projects.tanks.multiplatform.tanksservices.model.notifier.online.OnlineNotifierData
import projects.tanks.multiplatform.users.model.userbattlestatistics.rank.RankBounds
import projects.tanks.multiplatform.users.services.chatmoderator.ChatModeratorLevel
import tanks.client.html5.mobile.lobby.components.eula.EULAFragment
import tanks.client.html5.mobile.lobby.components.friends.FriendsFragment
import tanks.client.html5.mobile.lobby.components.friends.FriendsListFragment
import tanks.client.html5.mobile.lobby.components.matchmaking.MatchmakingWaitDialogFragment
import tanks.client.html5.lobby.redux.battle.statistics.BattleResultActions
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction
import tanks.client.html5.lobby.redux.battle.statistics.BattleUsersActions
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.friends.FriendsSection
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.quests.DailyQuestAction
import tanks.client.html5.lobby.redux.quests.QuestsActions
import tanks.client.html5.lobby.redux.quests.QuestsCategory
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataAction
import tanks.client.html5.lobby.redux.section.SetNewsItemAction
import tanks.client.html5.lobby.redux.section.UpdateUnreadNewsCounter
import tanks.client.html5.lobby.redux.section.UserActions
import tanks.client.html5.lobby.redux.settings.LoadSettings
import tanks.client.html5.lobby.redux.settings.SettingsCategory
import tanks.client.html5.lobby.redux.settings.SettingsChangeCategory
import tanks.client.html5.lobby.redux.system.SystemActions
import tanks.client.html5.lobby.redux.tictactoe.TicTacToeActions
import tanks.client.html5.lobby.redux.tutorialHints.InitTutorialStorageData
import tanks.client.html5.lobby.redux.tutorialHints.SetTutotialHintsData

/**
 * The quests, friends, battle result, settings, news and system message screens and the tutorial
 * hint, EULA, notification and matchmaking wait overlays in the
 * app's own activity, after the client has started: the store gets the actions the models
 * dispatch, and the activity puts the screen where it puts screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class MoreLobbyScreensTest : LobbyScreensHost() {

    /**
     * A getter, so each use fetches the storage from the currently registered StorageService.
     */
    private val storage get() = OSGi.getInstance().getService(StorageService::class).storage

    @After
    override fun closeActivity() {
        // The activity is torn down first. The navigation reset then goes to the store, which
        // outlives it.
        super.closeActivity()
        // Back where the start left the store, so that the next test's activity opens on the entrance.
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Entrance.ChooseMethod))
    }

    /**
     * Builds a daily quest with a single prize of 250 "Crystals". The description keeps %count%
     * for the screen to fill from finish, so "Destroy %count% tanks" with finish 10 reads "Destroy
     * 10 tanks".
     */
    private fun dailyQuest(id: Long, level: QuestLevel, description: String, progress: Int, finish: Int) =
            DailyQuestInfo(canSkipForFree = true).apply {
                this.level = level
                this.questId = id
                this.description = description
                this.progress = progress
                this.finishCriteria = finish
                // The image uses noData, whose getResourceData throws, so the screen may list this
                // image but must not load it.
                this.image = ImageResource(ResourceInfo(9, id, 1), noData)
                this.prizes = listOf(QuestPrizeInfo(250, "Crystals", 0))
            }

    /** What the quest model dispatches when the server opens the quest window, then the screen. */
    private fun openDailyQuests(vararg quests: DailyQuestInfo) {
        // The loaded flag comes before the quest list and the navigation, in the order the quest
        // model dispatches them.
        store.dispatch(QuestsActions.SetDailyQuestLoaded())
        store.dispatch(DailyQuestAction.UpdateQuests(quests.toList(), 3600))
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Quests(QuestsCategory.DAILY)))
        idle(100)
    }

    /**
     * The header joins the filled-in description with progress/finish, so 3 of 10 gives "Destroy
     * 10 tanks 3/10". The reward text ends in the prize count 250.
     */
    @Test
    fun theDailyQuestsShowTheirTaskProgressAndPrize() {
        startActivity()
        openDailyQuests(dailyQuest(301, QuestLevel.EASY, "Destroy %count% tanks", 3, 10))

        val firstQuest = activity.findViewById<ViewGroup>(R.id.quests_list).getChildAt(0)
        assertEquals("Destroy 10 tanks 3/10", firstQuest.findViewById<TextView>(R.id.header).text.toString())
        assertTrue(firstQuest.findViewById<TextView>(R.id.reward_text).text.endsWith("x 250"))
        assertEquals(View.VISIBLE, firstQuest.findViewById<View>(R.id.change_button).visibility)
    }

    @Test
    fun theFriendsWindowListsTheAcceptedFriendsOnlineFirst() {
        startActivity()
        // Only ids go into the accepted list. Uids, ranks and online status arrive through the
        // remote user data actions, keyed by the same ids 11 and 12.
        store.dispatch(FriendsActions.AddUsersToAccepted(listOf(11, 12)))
        store.dispatch(RemoteUserDataAction.UpdateUids(mapOf(11L to "zoe", 12L to "adam")))
        store.dispatch(RemoteUserDataAction.UpdateRanks(mapOf(11L to 5, 12L to 7)))
        // User 11 is online and user 12 is not. Alphabetically "adam" would come first, so the
        // expected order can only come from the online status.
        store.dispatch(RemoteUserDataAction.UpdateOnlineStatus(mapOf(
                11L to OnlineNotifierData(online = true).apply { userId = 11 },
                12L to OnlineNotifierData(online = false).apply { userId = 12 })))
        store.dispatch(FriendsActions.Open())
        idle(100)

        val list = activity.findViewById<RecyclerView>(R.id.friends_list)
        // The list is measured and laid out by hand, so that it creates the child views read
        // below.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf("zoe", "adam"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.uid).text.toString() })

        // A tap beside the window closes it.
        activity.findViewById<View>(R.id.free_area).performClick()
        idle()
        // The window root is free_area's parent, and a tap on free_area sets that root to GONE.
        assertEquals(View.GONE, (activity.findViewById<View>(R.id.free_area).parent as View).visibility)
    }

    @Test
    fun theFriendsListKeepsWorkingWhenItsViewIsBuiltAgain() {
        startActivity()
        // Removes accepted friends left in the store by earlier tests, so the list starts empty.
        store.state.friends.accepted.forEach { store.dispatch(FriendsActions.RemoveUserFromAccepted(it)) }
        store.dispatch(FriendsActions.Open())
        idle(100)
        // The FriendsListFragment sits two child fragment levels below FriendsFragment: the
        // friends fragment's children, then their children.
        val list = activity.fragmentManager.fragments.first { it is FriendsFragment }.childFragmentManager.fragments
                .flatMap { it.childFragmentManager.fragments }.first { it is FriendsListFragment }

        // Detached and attached again, as a page or a back stack entry is: its view is built anew.
        list.fragmentManager.beginTransaction().detach(list).commitNow()
        // commitNow runs both transactions at once, so the list's view has been built anew before
        // the asserts.
        list.fragmentManager.beginTransaction().attach(list).commitNow()
        assertTrue(list.view.findViewById<RecyclerView>(R.id.friends_list).adapter != null)
        // A change reaches the new view: the list is empty, so its empty message shows.
        store.dispatch(FriendsActions.AddUsersToNewAccepted(listOf(31)))
        idle(100)
        assertEquals(View.VISIBLE, list.view.findViewById<View>(R.id.friends_empty_list_message).visibility)
    }

    @Test
    fun theBattleResultShowsTheWinAndThePlayersKills() {
        startActivity()
        // User id 41 matches the first RED player, so the screen takes that row as the player's
        // own.
        store.dispatch(UserActions.SetUserPropertiesAction(UserPropertiesCC().apply {
            setId(41); uid = "me"; rankBounds = RankBounds(); userProfileUrl = ""
        }))
        // What the statistics models dispatch while the battle runs and when its round finishes.
        store.dispatch(BattleStatisticsAction.SetBattleMode(BattleMode.TDM))
        store.dispatch(BattleUsersActions.AddUsers(listOf(player(41, "me", kills = 7), player(42, "mate", kills = 3)), BattleTeam.RED))
        store.dispatch(BattleUsersActions.AddUsers(listOf(player(43, "foe", kills = 4)), BattleTeam.BLUE))
        store.dispatch(BattleStatisticsAction.UpdateScore(BattleTeam.RED, 10))
        store.dispatch(BattleStatisticsAction.UpdateScore(BattleTeam.BLUE, 5))
        // One reward per user id, built from the same values for all three.
        store.dispatch(BattleResultActions.SetRewards(listOf(41L, 42L, 43L).map { UserReward(0, 0, 100, 0, 0, it) }))
        store.dispatch(BattleStatisticsAction.ExitFromBattle(true))
        store.dispatch(NavigationActions.GoTo(NavigationRoot.BattleResult))
        idle(100)

        // RED scored 10 to BLUE's 5, and user 41 is on RED, so the title is the win string.
        assertEquals(activity.getString(R.string.battleresult_win), activity.findViewById<TextView>(R.id.battleresult_title).text.toString())
        val kills = activity.findViewById<View>(R.id.kills)
        // 7 is user 41's kills, not the teammate's 3 or the foe's 4.
        assertEquals("7", kills.findViewById<TextView>(R.id.count).text.toString())
    }

    /**
     * score is kills × 10, so 7 kills score 70; kills is narrowed to a Short.
     */
    private fun player(id: Long, uid: String, kills: Int) = UserInfo(ChatModeratorLevel.NONE, false, 5, uid).apply {
        user = id
        this.kills = kills.toShort()
        score = kills * 10
    }

    @Test
    fun theGameSettingsShowTheSettingsLoadedFromStorage() {
        startActivity()
        // Written before LoadSettings so the load picks them up: free camera on, movement
        // indicator off. The two switches must mirror these values.
        storage.edit().putBoolean("GameSettings::freeCamera", true).putBoolean("GameSettings::showMovementIndicator", false).commit()
        // What the entrance model dispatches when it loads.
        store.dispatch(LoadSettings())
        store.dispatch(SettingsChangeCategory(SettingsCategory.GAME))
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Settings))
        idle(100)

        assertTrue(activity.findViewById<SwitchCompat>(R.id.switch_free_camera).isChecked)
        assertTrue(!activity.findViewById<SwitchCompat>(R.id.switch_show_movement_indicator).isChecked)
    }

    @Test
    fun theHintOverlayHighlightsTheQuestPrizeToTake() {
        startActivity()
        // A player after the first battle, whom the server tells of a quest prize not taken yet.
        storage.edit().putInt("user_battle_count", 1).commit()
        // Dispatched after the battle count is stored, so the tutorial state is built from a count
        // of 1.
        store.dispatch(InitTutorialStorageData)
        store.dispatch(SetTutotialHintsData(TutorialHintsData().apply { hasUntakenQuestPrize = true }))
        // Progress 2 of finish 2 completes the quest, so its take-rewards button is there for the
        // hint to point at.
        openDailyQuests(dailyQuest(302, QuestLevel.EASY, "Win %count% battles", 2, 2))
        // Gives the hint overlay a further 300 ms after the screen has opened.
        idle(300)

        val take = activity.findViewById<ViewGroup>(R.id.quests_list).getChildAt(0).findViewById<View>(R.id.take_rewards_button)
        val rect = android.graphics.Rect()
        // If the highlighter is missing, the failure message reports the hint state and the
        // button's shown flag, size and visible rectangle.
        assertEquals("hint ${store.state.tutorialHints} shown ${take.isShown} size ${take.width}x${take.height} visible ${take.getGlobalVisibleRect(rect)} $rect",
                View.VISIBLE, activity.findViewById<View>(R.id.highlighter).visibility)
    }

    @Test
    fun theNewsListTheNewestFirstWithTheUserFilledInAndAreMarkedRead() {
        startActivity()
        // The uid "me" is what %USERNAME% becomes in the news description.
        store.dispatch(UserActions.SetUserPropertiesAction(UserPropertiesCC().apply {
            setId(41); uid = "me"; rankBounds = RankBounds(); userProfileUrl = ""
        }))
        // What the news model dispatches when its object loads.
        store.dispatch(SetNewsItemAction(listOf(
                NewsItemData(1_700_000_000, "Old", 0, "Patch", 51, ""),
                NewsItemData(1_700_100_000, "Welcome, %USERNAME%!", 0, "Event", 52, ""))))
        // Both items count as unread before the screen opens, and opening the news brings the
        // count to 0.
        store.dispatch(UpdateUnreadNewsCounter)
        assertEquals(2, store.state.news.unreadNewsCounter)
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.News))
        idle(100)

        val list = activity.findViewById<RecyclerView>(R.id.news_recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // 1_700_100_000 is later than 1_700_000_000, so the "Event" item is the newest and comes
        // first.
        val first = list.getChildAt(0)
        assertEquals("Event", first.findViewById<TextView>(R.id.news_header).text.toString())
        assertEquals("Welcome, me!", first.findViewById<TextView>(R.id.news_description).text.toString())
        assertEquals(0, store.state.news.unreadNewsCounter)
    }

    @Test
    fun theSystemMessageShowsTheMessageTheStartSetsWithoutRestart() {
        startActivity()
        // What the start's connection listener dispatches when the server can't be reached.
        store.dispatch(SystemActions.ShowMessage(R.string.connection_error_message))
        idle(100)

        assertEquals(activity.getString(R.string.connection_error_message), activity.findViewById<TextView>(R.id.message).text.toString())
        // This message is shown without a restart button.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.restart_button).visibility)
    }

    @Test
    fun theEulaCoversTheScreensUntilAcceptedAndIsRemembered() {
        startActivity()
        // single() also fails if the activity holds more than one EULA fragment.
        val eula = activity.fragmentManager.fragments.filterIsInstance<EULAFragment>().single()
        assertEquals(View.VISIBLE, eula.view.visibility)

        eula.view.findViewById<View>(R.id.eula_accept).performClick()
        // Waits until the fragment is removed. If it is not, the next assert's message prints the
        // store's EULA state.
        StartSupport.runUntil { activity.fragmentManager.fragments.none { it is EULAFragment } }
        assertTrue("${store.state.eula}", activity.fragmentManager.fragments.none { it is EULAFragment })
        // Acceptance is kept in storage under eula_accepted_v1.
        assertTrue(storage.getBoolean("eula_accepted_v1", false))
    }

    @Test
    fun aMatchmakingTimeoutShowsItsNotificationForItsLifetime() {
        startActivity()
        // The friends window is opened first, so the notification can be shown to lie above it.
        store.dispatch(FriendsActions.Open(FriendsSection.FRIENDS))
        // What the matchmaking notify model dispatches when the queue times out.
        store.dispatch(MatchmakingActions.Timeout)
        idle(300)

        val notification = activity.findViewById<View>(R.id.notification_message).parent as View
        // It lies above the open friends window.
        val friends = activity.fragmentManager.fragments.first { it is FriendsFragment }.view
        (notification.parent as ViewGroup).let { assertTrue(it.indexOfChild(notification) > it.indexOfChild(friends)) }
        // Closing the friends window leaves the notification in place.
        store.dispatch(FriendsActions.Close)
        assertEquals(activity.getString(R.string.matchmaking_timeout_message), activity.findViewById<TextView>(R.id.notification_message).text.toString())
        assertEquals(View.VISIBLE, notification.visibility)
        // A timeout notification has no yes button; it is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.yes_button).visibility)

        // After 10 300 ms in all since the dispatch, the notification is hidden and removed from
        // the store.
        idle(10_000)
        assertEquals(View.INVISIBLE, notification.visibility)
        assertTrue(store.state.notifications.notifications.isEmpty())
    }

    @Test
    fun closingANotificationLeavesTheNextOneItsWholeLifetime() {
        startActivity()
        // Two timeouts queue two notifications, which share the one notification view.
        store.dispatch(MatchmakingActions.Timeout)
        store.dispatch(MatchmakingActions.Timeout)
        idle(300)
        val notification = activity.findViewById<View>(R.id.notification_message).parent as View

        idle(5000)
        // At 5 300 ms the first notification is closed by a tap, and one remains in the store.
        notification.performClick()
        idle(300)
        assertEquals(1, store.state.notifications.notifications.size)
        // The first one's lifetime ends here; the second one still has half of its own.
        idle(5000)
        assertEquals(View.VISIBLE, notification.visibility)
        assertEquals(1, store.state.notifications.notifications.size)
    }

    @Test
    fun theMatchmakingWaitDialogShowsWhileRegisteredInTheQueue() {
        startActivity()
        // The wait dialog's fragment exists from the start and is only hidden; it is GONE until
        // Registered.
        val dialog = activity.fragmentManager.fragments.first { it is MatchmakingWaitDialogFragment }.view
        assertEquals(View.GONE, dialog.visibility)
        // What the matchmaking notify model dispatches when the server registers the user, then cancels.
        store.dispatch(MatchmakingActions.Registered)
        idle(100)
        assertEquals(View.VISIBLE, dialog.visibility)
        assertEquals(activity.getString(R.string.matchmaking_wait_dialog_find_player), activity.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cancel).visibility)
        // Tic-tac-toe while waiting: empty cells, the player's and the computer's differ in colour.
        store.dispatch(TicTacToeActions.HumanStep(4))
        idle(1500)
        val cells = listOf(R.id.cell_1, R.id.cell_2, R.id.cell_3, R.id.cell_4, R.id.cell_5, R.id.cell_6, R.id.cell_7, R.id.cell_8, R.id.cell_9)
        // Each cell's drawable is expected to be a GradientDrawable, and its default colour is
        // compared.
        val colours = cells.map { (activity.findViewById<ImageView>(it).drawable.current as GradientDrawable).color!!.defaultColor }.distinct()
        assertEquals(3, colours.size)
        // Clears the board so the game state does not carry over through the shared store.
        store.dispatch(TicTacToeActions.Reset)

        // Cancelling the registration hides the wait dialog again.
        store.dispatch(MatchmakingActions.Cancelled)
        idle()
        assertEquals(View.GONE, dialog.visibility)
    }

}
