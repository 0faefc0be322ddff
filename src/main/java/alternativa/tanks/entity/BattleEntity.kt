/*
 * Groups a battle object's components, message signals and input under one id. Components are
 * built by reflection and attached to the entity. They are initialized and then started in one
 * pass by initEntity, or at once if added after it. Each message goes to a lazily created Signal1
 * keyed by its exact class, and a change in possession sends a message the same way.
 */
package alternativa.tanks.entity

import alternativa.tanks.Signal1
import alternativa.tanks.SignalBinding
import alternativa.tanks.World
import alternativa.utils.changeNotifier
import java.util.NoSuchElementException
import kotlin.reflect.KClass

class BattleEntity(
    val id: Int,
    val world: World
) {

    companion object {

        const val MAX_LISTENER_PRIORITY = 100_000

        const val PRIORITY_LOW = -MAX_LISTENER_PRIORITY

    }

    /**
     * This is set between the init pass and the start pass. Components created while others start
     * are therefore initialized and started by createComponent itself.
     */
    private var isInitialized = false

    var logger: ((String) -> Unit)? = null

    var tag: String = ""

    /**
     * Keyed by exact class, because send looks up message::class. A handler registered for a
     * supertype gets no subclass messages.
     */
    private val signals: HashMap<KClass<*>, Signal1<EntityMessage>> = HashMap()

    private val components: ArrayList<EntityComponent> = ArrayList(64)

    private val entityInput = EntityInputImpl()

    val input: EntityInput
        get() = entityInput

    /**
     * The callback gets the new value and sends PossessedMessage or UnpossessedMessage to this
     * entity's listeners.
     */
    var isPossessed: Boolean by changeNotifier(false) { possessed ->
        val message = if (possessed) PossessedMessage else UnpossessedMessage
        send(message)
    }
        private set

    fun possess() {
        isPossessed = true
        enableInput()
    }

    fun unpossess() {
        isPossessed = false
        disableInput()
    }

    fun enableInput() {
        entityInput.enableInput(world.input)
    }

    fun disableInput() {
        entityInput.disableInput()
    }

    /**
     * Every component is initialized before any is started, so startComponent can rely on every
     * other component's initComponent having run.
     */
    fun initEntity() {
        if (isInitialized) error("Entity is alerady initialized")
        initComponents()
        isInitialized = true
        startComponents()
    }

    private fun initComponents() {
        // Size is re-read each step so components added during init are initialized too
        var componentIndex = 0
        while (componentIndex < components.size) {
            components[componentIndex].initComponent()
            componentIndex++
        }
    }

    private fun startComponents() {
        // The range is fixed at the current size, so components added during this loop are not
        // started a second time; createComponent has already started them.
        for (i in 0 until components.size) {
            components[i].startComponent()
        }
    }

    /**
     * Needs a public no-argument constructor. The initializer runs before the component joins the
     * list, so getComponent cannot find this component from inside its initializer.
     */
    fun <T : EntityComponent> createComponent(
        componentClass: KClass<T>,
        initializer: T.() -> Unit = {}
    ): T = componentClass.java.getConstructor().newInstance().also { component ->
        component.setEntity(this)
        component.initializer()
        components.add(component)
        if (isInitialized) {
            component.initComponent()
            component.startComponent()
        }
    }

    inline fun <reified T : EntityComponent> createComponent(
        noinline initializer: T.() -> Unit = {}
    ): T = createComponent(T::class, initializer)

    /**
     * Returns the first component, in creation order, that is an instance of the class, so a
     * supertype or interface also matches its subclasses.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : IEntityComponent> getComponent(componentClass: KClass<T>): T =
        components.firstOrNull { componentClass.java.isInstance(it) } as T?
            ?: throw NoSuchElementException("Component $componentClass not found")

    inline fun <reified T : IEntityComponent> getComponent(): T = getComponent(T::class)

    operator fun <T : IEntityComponent> get(componentClass: KClass<T>): T = getComponent(componentClass)

    inline fun <reified T : IEntityComponent> get(): T = getComponent(T::class)

    @Suppress("UNCHECKED_CAST")
    fun <T : IEntityComponent> getComponentOrNull(componentClass: KClass<T>): T? =
        components.firstOrNull { componentClass.java.isInstance(it) } as T?

    inline fun <reified T : IEntityComponent> getComponentOrNull(): T? = getComponentOrNull(T::class)

    fun destroy() {
        disableInput()
        // Runs while components and signals still exist, so listeners still receive
        // UnpossessedMessage.
        unpossess()
        for (i in 0 until components.size) {
            components[i].destroyComponent()
        }
        components.clear()
        signals.values.forEach { it.dispose() }
        signals.clear()
    }

    fun send(message: EntityMessage) {
        val signal = signals[message::class]
        signal?.dispatch(message)
        // Closed after dispatch, even when no signal exists for the class.
        if (message is AutoCloseable) {
            message.close()
        }
    }

    fun <T : EntityMessage> on(
        messageClass: KClass<T>,
        priority: Int = 0,
        dispatchOnce: Boolean = false,
        handler: (T) -> kotlin.Unit
    ): SignalBinding {
        val signal = signals.getOrPut(messageClass) { Signal1() }
        @Suppress("UNCHECKED_CAST")
        val handler = handler as Function1<Any, Unit>
        return if (dispatchOnce) signal.addOnce(handler, priority) else signal.add(handler, priority)
    }

    fun <T : EntityMessage> on(messageClass: KClass<T>, handler: (T) -> kotlin.Unit): SignalBinding =
        on(messageClass, 0, false, handler)

    inline fun <reified T : EntityMessage> on(
        priority: Int = 0,
        dispatchOnce: Boolean = false,
        noinline handler: (T) -> kotlin.Unit
    ): SignalBinding = on(T::class, priority, dispatchOnce, handler)

    inline fun <reified T : EntityMessage> on(
        noinline handler: (T) -> kotlin.Unit,
        priority: Int = 0
    ): SignalBinding =
        on(T::class, priority, false, handler)

    fun log(message: () -> String) {
        logger?.invoke(message())
    }

}
