/*
 * Boots the client's service graph inside Robolectric without a connection: platform services,
 * protocol, codecs, resource registry, redux store, and the lobby and shop models. Both named
 * handlers post to the main looper, so runLoops executes all queued work. start must come first,
 * because it sets the lateinit store, registry and protocol fields at its end and makes the
 * recording space the current space. After that, tests load objects with load, deliver server
 * calls with serverCall, and read outgoing commands from sent and arg.
 */
package tanks.client.html5.lobby

import alternativa.client.AlternativaClientActivator
import alternativa.client.AlternativaClientAndroidActivator
import alternativa.client.model.IModel
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectLoadPostListener
import alternativa.client.network.CommandSender
import alternativa.client.network.command.SpaceCommand
import alternativa.client.registry.ModelRegistry
import alternativa.client.registry.SpaceRegistry
import alternativa.client.resource.IResource
import alternativa.client.type.IGameClass
import alternativa.client.type.IGameObject
import alternativa.client.type.ISpace
import alternativa.client.type.impl.GameClass
import alternativa.client.type.impl.GameObject
import alternativa.osgi.OSGi
import alternativa.osgi.service.locale.Lang
import alternativa.osgi.service.locale.LocaleService
import alternativa.osgi.service.locale.LocaleServiceImpl
import alternativa.osgi.service.storage.StorageService
import alternativa.osgi.service.storage.StorageServiceImpl
import alternativa.protocol.ICodecInfo
import alternativa.protocol.IProtocol
import alternativa.protocol.OptionalMap
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.allocateByteBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.protocol.osgi.AlternativaProtocolActivator
import alternativa.protocol.wrapByteArray
import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.loader.ResourceDataProviderFactory
import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.registry.impl.ResourceRegistryImpl
import alternativa.resources.resource.ResourceInfo
import alternativa.resources.resource.ResourceType
import alternativa.resources.types.ImageResource
import alternativa.resources.types.LocalizedImageResource
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.minofen.redux.Store
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import osgi.PlatformCommonsModelsBaseKtActivator
import osgi.PlatformResourceModelsBaseKtActivator
import osgi.PlatformSocialNetworkModelsBaseKtActivator
import osgi.PlatformSpacesModelsBaseKtActivator
import osgi.TanksAchievementsModelsBaseKtActivator
import osgi.TanksBattleSelectModelsBaseKtActivator
import osgi.TanksBattleServiceModelsBaseKtActivator
import osgi.TanksBattlefieldModelsBaseKtActivator
import osgi.TanksChatModelsBaseKtActivator
import osgi.TanksClansModelsBaseKtActivator
import osgi.TanksCommonsModelsBaseKtActivator
import osgi.TanksEntranceModelsBaseKtActivator
import osgi.TanksGarageModelsBaseKtActivator
import osgi.TanksPanelModelsBaseKtActivator
import osgi.TanksPartnersModelsBaseKtActivator
import osgi.TanksServicesModelsBaseKtActivator
import osgi.TanksUsersModelsBaseKtActivator
import platform.client.android.handler.PlatformHandler
import platform.loading.init.SpacesModelsActivator
import projects.tanks.clients.html5.libraries.tanksservices.TanksServiceActivator
import projects.tanks.resources.osgi.TanksResourcesActivator
import tanks.client.html5.lobby.models.LobbyModelsActivator
import tanks.client.html5.lobby.redux.LobbyReduxActivator
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.shop.model.ShopModelActivator
import kotlin.reflect.KClass

/**
 * The lobby as ClientStart starts it, without a connection: codecs, store, lobby and shop models;
 * the "ui" and "spaces" loops are both the main looper. Objects load into one space the way the
 * dispatcher loads them, server calls reach the models through the model registry, and the
 * commands the models send are kept in [sent].
 */
class LobbyHarness {
    /**
     * The process-wide OSGi instance, so a second harness registers its services into the same
     * container.
     */
    val osgi: OSGi = OSGi.getInstance()
    lateinit var store: Store<TOState>
    lateinit var registry: ModelRegistry
    lateinit var protocol: IProtocol
    val space = RecordingSpace()
    /** Method id and arguments of each command a model sent, in order. */
    val sent = ArrayList<Pair<Long, ProtocolBuffer>>()

    fun start(): LobbyHarness {
        val context: Context = RuntimeEnvironment.getApplication()
        // One handler serves both the "ui" and "spaces" names, so a single idle runs the work
        // queued for either loop.
        val main = PlatformHandler(Handler(Looper.getMainLooper()))
        osgi.registerService(Context::class, context)
        osgi.registerService(PlatformHandler::class, main, "ui")
        osgi.registerService(PlatformHandler::class, main, "spaces")
        osgi.registerService(StorageService::class, StorageServiceImpl(context))
        osgi.registerService(LocaleService::class, LocaleServiceImpl(Lang.EN, context))
        // The protocol has to be registered first, because registerResourceTypes looks it up in
        // OSGi.
        AlternativaProtocolActivator().start(osgi)
        AlternativaClientActivator().start(osgi)
        AlternativaClientAndroidActivator().start(osgi)
        registerResourceTypes()
        // The generated activators start one after another in list order.
        listOf(PlatformCommonsModelsBaseKtActivator()::start, PlatformResourceModelsBaseKtActivator()::start,
                PlatformSocialNetworkModelsBaseKtActivator()::start, PlatformSpacesModelsBaseKtActivator()::start,
                TanksAchievementsModelsBaseKtActivator()::start, TanksBattleSelectModelsBaseKtActivator()::start,
                TanksBattleServiceModelsBaseKtActivator()::start, TanksBattlefieldModelsBaseKtActivator()::start,
                TanksChatModelsBaseKtActivator()::start, TanksClansModelsBaseKtActivator()::start,
                TanksCommonsModelsBaseKtActivator()::start, TanksEntranceModelsBaseKtActivator()::start,
                TanksGarageModelsBaseKtActivator()::start, TanksPanelModelsBaseKtActivator()::start,
                TanksPartnersModelsBaseKtActivator()::start, TanksServicesModelsBaseKtActivator()::start,
                TanksUsersModelsBaseKtActivator()::start).forEach { it() }
        SpacesModelsActivator().start()
        TanksServiceActivator().start(osgi)
        LobbyReduxActivator().start(osgi)
        // The lobby models wait for the store on the "ui" loop, so another thread adds them, as in ClientStart.
        var failure: Throwable? = null
        val models = Thread {
            try {
                LobbyModelsActivator(context).start(osgi)
                ShopModelActivator().start(osgi)
            } catch (e: Throwable) {
                failure = e
            }
        }
        models.start()
        // The worker blocks until the "ui" loop runs work it is waiting for, and only this idle
        // runs the loop. join(5) waits at most 5 ms before idling again.
        while (models.isAlive) {
            runLoops()
            models.join(5)
        }
        failure?.let { throw it }
        @Suppress("UNCHECKED_CAST")
        store = osgi.getService(Store::class) as Store<TOState>
        registry = osgi.getService(ModelRegistry::class)
        protocol = osgi.getService(IProtocol::class)
        // From here on, every object loaded through load lives in the recording space, and the
        // models send their commands through its sender.
        osgi.getService(SpaceRegistry::class).currentSpace = space
        return this
    }

    /**
     * The resource types as ResourcesActivator registers them, with no data behind them (its loaders
     * need a GL context); no resource is loaded here.
     */
    private fun registerResourceTypes() {
        // protocol() reads the service from OSGi because the lateinit protocol field is set only
        // at the end of start.
        val registry = ResourceRegistryImpl(protocol(), object : ResourceDataProviderFactory {
            override fun provides(resourceInfo: ResourceInfo) = false
            override fun getDataProvider(resourceInfo: ResourceInfo): ResourceDataProvider = throw UnsupportedOperationException()
        })
        // Its Nothing return type lets one lambda serve every resource type, and it throws if a
        // resource is ever built.
        val noData: (ResourceInfo, ResourceDataProvider) -> Nothing = { _, _ -> throw UnsupportedOperationException() }
        registry.registerResourceType(ResourceType.IMAGE, ImageResource::class, noData)
        registry.registerResourceType(ResourceType.TEXTURE, TextureResource::class, noData)
        registry.registerResourceType(ResourceType.MULTIFRAME_TEXTURE, MultiframeTextureResource::class, noData)
        registry.registerResourceType(ResourceType.LOCALIZED_IMAGE, LocalizedImageResource::class, noData)
        registry.registerResourceType(ResourceType.SOUND, SoundResource::class, noData)
        osgi.registerService(ResourceRegistry::class, registry)
        TanksResourcesActivator().start(osgi)
    }

    private fun protocol() = osgi.getService(IProtocol::class)

    /**
     * Runs every task on the main looper that is due now.
     */
    fun runLoops() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A new object of a class made of the given models: each model gets its constructor data, then
     * the load events run, as DispatcherModel does.
     */
    fun load(id: Long, vararg data: Pair<KClass<out IModel>, Any>): IGameObject {
        // The models keep the order of the data pairs, and the class takes the object's id as its
        // own.
        val models = data.map { registry.getModel(it.first) }
        val gameObject = space.createObject(id, GameClass(id, ArrayList(models)), "object $id")
        // Constructor data is set on every model before any load event fires, so the listeners can
        // read it.
        models.forEachIndexed { i, model -> model.putInitParams(gameObject, data[i].second) }
        // objectLoaded reaches all listeners before any objectLoadedPost.
        gameObject.event(ObjectLoadListener::class).objectLoaded()
        gameObject.event(ObjectLoadPostListener::class).objectLoadedPost()
        return gameObject
    }

    /** A server call: the arguments encoded by their codecs, the model found by the method id. */
    fun serverCall(gameObject: IGameObject, methodId: Long, vararg args: Pair<ICodecInfo, Any>) {
        // Arguments are encoded in the given order. flip then sets the buffer to be read from its
        // start by the invoked method.
        val buffer = ProtocolBuffer(allocateByteBuffer(4096), OptionalMap())
        args.forEach { (info, value) -> protocol.getCodec(info).encode(buffer, value) }
        buffer.flip()
        registry.invoke(gameObject, methodId, buffer)
    }

    fun type(type: KClass<*>): ICodecInfo = TypeCodecInfo(type, false)

    /** The next argument of a sent command. */
    fun <T> arg(buffer: ProtocolBuffer, type: KClass<*>): T {
        @Suppress("UNCHECKED_CAST")
        return protocol.getCodec(type(type)).decode(buffer) as T
    }

    /** The commands sent with this method id. */
    fun sent(methodId: Long) = sent.filter { it.first == methodId }.map { it.second }

    inner class RecordingSpace : ISpace {
        override val id = 1L
        override val objects = ArrayList<IGameObject>()
        override val isRunning = true
        override var commandSender: CommandSender = object : CommandSender {
            override fun sendCommand(command: Any) {
                // Records a copy: the remaining body bytes, plus the optional bit map written out
                // and read back with the same number of bits.
                val buffer = (command as SpaceCommand).protocolBuffer
                val bytes = ByteArray(buffer.buffer.remaining).also { buffer.buffer.readBytes(it) }
                // byteSize() + 1 bytes holds the serialized bit map.
                val bits = allocateByteBuffer(buffer.optionalMap.byteSize() + 1)
                buffer.optionalMap.writeTo(bits)
                bits.flip()
                sent += command.methodId to ProtocolBuffer(wrapByteArray(bytes), OptionalMap().apply { readFrom(bits, buffer.optionalMap.size) })
            }
        }
        /**
         * Throws NoSuchElementException when no object has been created yet.
         */
        override val rootObject: IGameObject get() = objects.first()
        override fun close() {}
        override fun getObject(id: Long) = objects.firstOrNull { it.id == id }
        /**
         * Throws NullPointerException for an id that was never created.
         */
        override fun getLoadedObject(id: Long) = getObject(id)!!
        override fun createObject(objectId: Long, clientClass: IGameClass, name: String): IGameObject =
                GameObject(objectId, clientClass, name, this).also { objects += it }
        /**
         * Nothing is removed, so destroyed objects stay in the list.
         */
        override fun destroyObject(objectId: Long) {}
        override fun saveResourceRefs(resources: Collection<IResource>) {}
        override fun addOnErrorHandler(handler: () -> Unit) {}
    }
}
