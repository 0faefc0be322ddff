package alternativa.client.connection

import _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.queue.CodecMatchmakingMode
import _codec.projects.tanks.multiplatform.commons.models.layout.CodecLayoutState
import _codec.projects.tanks.multiplatform.entrance.model.entrance.entrance.CodecEntranceModelCC
import _codec.projects.tanks.multiplatform.entrance.model.entrance.invite.CodecInviteEntranceCC
import _codec.projects.tanks.multiplatform.panel.model.profile.userproperties.CodecUserPropertiesCC
import _codec.projects.tanks.multiplatform.tanksservices.model.rankloader.CodecRankInfo
import _codec.projects.tanks.multiplatform.tanksservices.model.rankloader.CodecRankLoaderCC
import _codec.projects.tanks.multiplatform.users.model.userbattlestatistics.rank.CodecRankBounds
import alternativa.client.AlternativaClientActivator
import alternativa.client.connection.balancer.ServerSelectorSimpleImpl
import alternativa.client.connection.server.ServerConnectorImpl
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.registry.SpaceRegistry
import alternativa.client.registry.SpaceRegistryListener
import alternativa.client.type.IGameObject
import alternativa.client.type.ISpace
import alternativa.osgi.OSGi
import alternativa.osgi.service.locale.Lang
import alternativa.osgi.service.locale.LocaleService
import alternativa.osgi.service.locale.LocaleServiceImpl
import alternativa.protocol.IProtocol
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.osgi.AlternativaProtocolActivator
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import osgi.PlatformSpacesModelsBaseKtActivator
import platform.client.android.handler.PlatformHandler
import platform.loading.init.SpacesModelsActivator
import projects.tanks.multiplatform.battleselect.model.matchmaking.notify.IMatchmakingNotifyModelBase
import projects.tanks.multiplatform.battleselect.model.matchmaking.notify.MatchmakingNotifyModelBase
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.IMatchmakingQueueModelBase
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingQueueModelBase
import projects.tanks.multiplatform.commons.models.layout.LayoutState
import projects.tanks.multiplatform.commons.models.layout.notify.ILobbyLayoutNotifyModelBase
import projects.tanks.multiplatform.commons.models.layout.notify.LobbyLayoutNotifyModelBase
import projects.tanks.multiplatform.entrance.model.entrance.entrance.EntranceModelBase
import projects.tanks.multiplatform.entrance.model.entrance.entrance.EntranceModelCC
import projects.tanks.multiplatform.entrance.model.entrance.entrance.IEntranceModelBase
import projects.tanks.multiplatform.entrance.model.entrance.invite.InviteEntranceCC
import projects.tanks.multiplatform.entrance.model.entrance.invite.IInviteEntranceModelBase
import projects.tanks.multiplatform.entrance.model.entrance.invite.InviteEntranceModelBase
import projects.tanks.multiplatform.entrance.model.entrance.login.ILoginModelBase
import projects.tanks.multiplatform.entrance.model.entrance.login.LoginModelBase
import projects.tanks.multiplatform.entrance.model.entrance.loginbyhash.ILoginByHashModelBase
import projects.tanks.multiplatform.entrance.model.entrance.loginbyhash.LoginByHashModelBase
import projects.tanks.multiplatform.panel.model.panel.IPanelModelBase
import projects.tanks.multiplatform.panel.model.panel.PanelModelBase
import projects.tanks.multiplatform.panel.model.profile.userproperties.IUserPropertiesModelBase
import projects.tanks.multiplatform.panel.model.profile.userproperties.UserPropertiesCC
import projects.tanks.multiplatform.panel.model.profile.userproperties.UserPropertiesModelBase
import projects.tanks.multiplatform.tanksservices.model.rankloader.IRankLoaderModelBase
import projects.tanks.multiplatform.tanksservices.model.rankloader.RankInfo
import projects.tanks.multiplatform.tanksservices.model.rankloader.RankLoaderCC
import projects.tanks.multiplatform.tanksservices.model.rankloader.RankLoaderModelBase
import projects.tanks.multiplatform.users.model.userbattlestatistics.rank.RankBounds
import stubs.server.GameServerStandIn

/**
 * The client's connector and cluster controller against the game-server stand-in on loopback: config
 * fetch, control channel, spaces and object loading, log-in.
 */
@RunWith(RobolectricTestRunner::class)
class ClusterConnectionStandInTest {

    /**
     * The process-wide OSGi instance, which the activators started in start use as well.
     */
    private val osgi = OSGi.instance
    private lateinit var server: GameServerStandIn
    private lateinit var spacesThread: HandlerThread
    private lateinit var spacesHandler: PlatformHandler
    /**
     * Filled by the SpaceRegistry listener on whichever thread creates the space. The blocking
     * queue lets a test wait for a space with poll and a timeout.
     */
    private val createdSpaces = LinkedBlockingQueue<ISpace>()
    /**
     * Every recording callback of the test models appends one line here. Tests read the lines in
     * arrival order through next, so one unexpected extra event shifts every later comparison.
     */
    private val events = LinkedBlockingQueue<String>()

    /**
     * Created on first use inside start. The tests later call these same instances through their
     * server property.
     */
    private val entranceModel by lazy { TestEntranceModel() }
    private val loginModel by lazy { TestLoginModel() }
    private val loginByHashModel by lazy { TestLoginByHashModel() }

    @Before
    fun start() {
        server = GameServerStandIn(baseClassesOnly(), httpPort = 0, tcpPort = 0).start()

        val context: Context = RuntimeEnvironment.getApplication()
        // Gives ANDROID_ID a fixed value in Robolectric's settings before the client activators
        // start.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        // The models' server calls are posted to this thread through the handler registered below
        // under the name spaces.
        spacesThread = HandlerThread("spaces").apply { start() }
        spacesHandler = PlatformHandler(Handler(spacesThread.looper))
        osgi.registerService(PlatformHandler::class, spacesHandler, "spaces")
        osgi.registerService(Context::class, context)
        osgi.registerService(LocaleService::class, LocaleServiceImpl(Lang.EN, context))
        // The activators run before the IProtocol and ModelRegistry lookups below, which read
        // services from the same OSGi instance.
        AlternativaProtocolActivator().start(osgi)
        AlternativaClientActivator().start(osgi)
        PlatformSpacesModelsBaseKtActivator().start()
        SpacesModelsActivator().start()
        // The codecs and method ids of the entrance and lobby models, as their activators register them.
        val protocol = osgi.getService(IProtocol::class)
        protocol.registerCodecForType(EntranceModelCC::class, CodecEntranceModelCC())
        protocol.registerCodecForType(InviteEntranceCC::class, CodecInviteEntranceCC())
        protocol.registerCodecForType(UserPropertiesCC::class, CodecUserPropertiesCC())
        protocol.registerCodecForType(RankBounds::class, CodecRankBounds())
        protocol.registerCodecForType(RankInfo::class, CodecRankInfo())
        protocol.registerCodecForType(RankLoaderCC::class, CodecRankLoaderCC())
        // Enums are registered through EnumCodecInfo with registerCodec, not with
        // registerCodecForType.
        protocol.registerCodec(EnumCodecInfo(LayoutState::class, false), CodecLayoutState())
        val modelRegistry = osgi.getService(ModelRegistry::class)
        val layoutNotifyModel = TestLayoutNotifyModel()
        protocol.registerCodec(EnumCodecInfo(MatchmakingMode::class, false), CodecMatchmakingMode())
        // All ten models are in the registry before any test connects. The invite and matchmaking
        // ones record nothing.
        listOf(entranceModel, loginModel, loginByHashModel, TestUserPropertiesModel(), TestPanelModel(), layoutNotifyModel, TestRankLoaderModel(), TestInviteEntranceModel(),
            TestMatchmakingQueueModel(), TestMatchmakingNotifyModel())
            .forEach { modelRegistry.add(it) }
        // Ties each incoming method id the tests wait for (wrongPassword, loginByHashFailed,
        // rememberAccount, endLayoutSwitch) to the id of the model that handles it.
        modelRegistry.register(loginModel.id, loginModel._wrongPasswordId)
        modelRegistry.register(loginByHashModel.id, loginByHashModel._loginByHashFailedId)
        modelRegistry.register(loginByHashModel.id, loginByHashModel._rememberAccountId)
        modelRegistry.register(layoutNotifyModel.id, layoutNotifyModel._endLayoutSwitchId)
        // Added last, after the models, so every space the client creates lands in createdSpaces
        // for the tests to poll.
        osgi.getService(SpaceRegistry::class).addSpaceRegistryListener(object : SpaceRegistryListener {
            override fun spaceCreated(space: ISpace) {
                createdSpaces.add(space)
            }
        })
    }

    @After
    fun stop() {
        server.stop()
        spacesThread.quitSafely()
    }

    private fun connect(): RecordingListener {
        val listener = RecordingListener()
        val connector = ServerConnectorImpl("http://127.0.0.1:${server.httpPort}/config/%server%.xml", RuntimeEnvironment.getApplication())
        // The first test expects onClusterConnect to be recorded by the time connect returns.
        ClusterConnectionController(listener, ServerSelectorSimpleImpl(), connector, clientBuildVersion = 1, sleepTime = 100).connect()
        return listener
    }

    /**
     * Waits up to ten seconds and returns null on timeout, so a missing event fails the following
     * assertEquals instead of hanging the test.
     */
    private fun next(): String? = events.poll(10, TimeUnit.SECONDS)

    /**
     * Runs a server call of a model in the context of gameObject, on the spaces thread, as the models
     * do.
     */
    private fun callInSpace(gameObject: IGameObject, call: () -> Unit) {
        // Runs the call on the spaces thread, the thread whose handler was registered under the
        // name spaces.
        spacesHandler.post {
            Model.setCurrentObject(gameObject)
            try {
                call()
            } finally {
                // popObject is in finally, so the current-object stack is restored even if call
                // throws.
                Model.popObject()
            }
        }
    }

    /** The stand-in's data with the base file's classes, objects and resources: this test registers models of its own for those alone. */
    private fun baseClassesOnly(): JsonObject {
        // The path is relative to the working directory the tests run in.
        val file = File("stubs/server-data.json")
        // The spaces of the raw base file, keyed by their name element so they can be matched by
        // that same key below.
        val base = Json.parseToJsonElement(file.readText()).jsonObject["spaces"]!!.jsonArray.associateBy { it.jsonObject["name"] }
        val data = GameServerStandIn.readData(file)
        // For a space with a base match, resources and afterLoad are removed first, then classes,
        // objects, resources and afterLoad are taken from the base. A key the base lacks therefore
        // ends up absent rather than kept. A space without a match passes through unchanged, and
        // every other top-level key of data is kept.
        return JsonObject(data + ("spaces" to JsonArray(data["spaces"]!!.jsonArray.map { space ->
            base[space.jsonObject["name"]]?.let { JsonObject(space.jsonObject - "resources" - "afterLoad" + it.jsonObject.filterKeys { key -> key in listOf("classes", "objects", "resources", "afterLoad") }) } ?: space
        })))
    }

    @Test
    fun entranceSpaceOpensAndItsObjectLoadsWithItsModelData() {
        val listener = connect()

        // Only onClusterConnect was recorded, and it was already there when connect returned.
        assertEquals(listOf("connect"), listener.calls)
        val space = createdSpaces.poll(10, TimeUnit.SECONDS)
        assertNotNull("no space opened", space)
        assertEquals(4096L, space!!.id)
        // Written by TestEntranceModel.objectLoaded from the object's decoded EntranceModelCC.
        assertEquals("entrance loaded 12289 antiAddiction=false", next())
        assertEquals(12289L, space.getLoadedObject(12289L).id)
    }

    @Test
    fun wrongPasswordIsRejectedAndRightOneOpensTheLobby() {
        connect()
        val entrance = createdSpaces.poll(10, TimeUnit.SECONDS)!!
        assertEquals("entrance loaded 12289 antiAddiction=false", next())
        val entranceObject = entrance.getLoadedObject(12289L)

        // A wrong password produces only the wrongPassword callback.
        callInSpace(entranceObject) { loginModel.server.login("test", "not the password", false) }
        assertEquals("wrongPassword", next())
        // Waits 300 ms to show that no lobby space follows a rejected login.
        assertNull(createdSpaces.poll(300, TimeUnit.MILLISECONDS))

        callInSpace(entranceObject) { loginModel.server.login("test", "test", true) }
        val token = next()
        // Only the prefix is checked; the token itself is the failure message, so a wrong event
        // shows up in full.
        assertTrue(token, token!!.startsWith("rememberAccount "))
        assertEquals("entrance unloaded 12289", next())
        val lobby = createdSpaces.poll(10, TimeUnit.SECONDS)
        assertNotNull("no lobby space", lobby)
        assertEquals(100072911L, lobby!!.id)
        // Lobby events arrive in this order: the user object's properties, then the rank list,
        // then the layout switch.
        assertEquals("user loaded uid=test crystals=5000 rank=2 bounds=0..100", next())
        assertEquals("ranks Recruit,Private", next())
        assertEquals("endLayoutSwitch MATCHMAKING MATCHMAKING", next())
    }

    /**
     * Records the controller's callbacks by name, in the order they are called.
     */
    private class RecordingListener : ClusterConnectionControllerListener {
        val calls = ArrayList<String>()
        override fun onVersionLessWhenServerSupported() { calls.add("versionLess") }
        override fun onVersionMoreWhenServerSupported() { calls.add("versionMore") }
        override fun onDeviceOffline() { calls.add("offline") }
        override fun onClusterConnect() { calls.add("connect") }
        override fun onClusterConnectError() { calls.add("connectError") }
        override fun onClusterDisconnect() { calls.add("disconnect") }
    }

    /**
     * Declared inner so it can append to the test's events queue. initParam is cast to the CC type
     * whose codec start registers.
     */
    private inner class TestEntranceModel : EntranceModelBase(), IEntranceModelBase, ObjectLoadListener, ObjectUnloadListener {
        override fun objectLoaded() {
            val cc = initParam as EntranceModelCC
            events.add("entrance loaded ${Model.currentObject.id} antiAddiction=${cc.antiAddictionEnabled}")
        }

        override fun objectUnloaded() {
            events.add("entrance unloaded ${Model.currentObject.id}")
        }
    }

    private inner class TestLoginModel : LoginModelBase(), ILoginModelBase {
        override fun wrongPassword() { events.add("wrongPassword") }
    }

    private inner class TestLoginByHashModel : LoginByHashModelBase(), ILoginByHashModelBase {
        override fun loginByHashFailed() { events.add("loginByHashFailed") }
        override fun loginBySingleUseHashFailed() { events.add("loginBySingleUseHashFailed") }
        override fun rememberAccount(hash: String) { events.add("rememberAccount $hash") }
        override fun rememberUsersHash(hash: String) { events.add("rememberUsersHash $hash") }
    }

    /**
     * Only objectLoaded records anything. The update callbacks are no-ops, and no test here waits
     * for them.
     */
    private inner class TestUserPropertiesModel : UserPropertiesModelBase(), IUserPropertiesModelBase, ObjectLoadListener {
        override fun objectLoaded() {
            val cc = initParam as UserPropertiesCC
            events.add("user loaded uid=${cc.uid} crystals=${cc.crystals} rank=${cc.rank} bounds=${cc.rankBounds.lowBound}..${cc.rankBounds.topBound}")
        }
        override fun changeCrystal(crystals: Int) {}
        override fun onJoinClan() {}
        override fun onLeaveClan() {}
        override fun updateGearScore(gearScore: Int) {}
        override fun updateRank(rank: Int, score: Int, bounds: RankBounds, bonusCrystals: Int, canCreateGroup: Boolean, forceUpRankForNewbies: Boolean) {}
        override fun updateScore(score: Int) {}
        override fun updateUid(uid: String) {}
        override fun updateUserRating(userRating: Int) {}
    }

    /**
     * Not inner, since it records nothing.
     */
    private class TestPanelModel : PanelModelBase(), IPanelModelBase

    /**
     * Rank names are joined by commas in the order of the CC's ranks.
     */
    private inner class TestRankLoaderModel : RankLoaderModelBase(), IRankLoaderModelBase, ObjectLoadListener {
        override fun objectLoaded() {
            events.add("ranks " + (initParam as RankLoaderCC).ranks.joinToString(",") { it.name })
        }
    }

    /**
     * Only endLayoutSwitch records anything, with both states in the order they are passed.
     */
    private inner class TestLayoutNotifyModel : LobbyLayoutNotifyModelBase(), ILobbyLayoutNotifyModelBase {
        override fun beginLayoutSwitch(state: LayoutState) {}
        override fun cancelPredictedLayoutSwitch() {}
        override fun endLayoutSwitch(origin: LayoutState, state: LayoutState) {
            events.add("endLayoutSwitch $origin $state")
        }
    }
}

/**
 * Declared at top level and registered in start. None of these record events.
 */
private class TestInviteEntranceModel : InviteEntranceModelBase(), IInviteEntranceModelBase {
    override fun inviteAlreadyActivated(uid: String) {}
    override fun inviteFree() {}
    override fun inviteNotFound() {}
}

private class TestMatchmakingQueueModel : MatchmakingQueueModelBase(), IMatchmakingQueueModelBase

private class TestMatchmakingNotifyModel : MatchmakingNotifyModelBase(), IMatchmakingNotifyModelBase {
    override fun registrationCancelled() {}
    override fun registrationTimeout() {}
    override fun userRegistrationSuccessful(avgWaitTimeInSeconds: Int, mode: MatchmakingMode) {}
}
