/*
 * Base class for models whose methods read per-object state through an implicit current game
 * object. A static stack in the companion holds that object: callers push it with setCurrentObject
 * and must pair each push with popObject, and pushes and reads check the space thread. Init params
 * live in a map keyed by game object, while runtime data is stored on the game object itself,
 * keyed by model and type. The delegates and function wrappers build on these two stores.
 */
package alternativa.client.model.impl

import alternativa.AlternativaLogger
import alternativa.client.model.IModel
import alternativa.client.type.IGameObject
import alternativa.client.type.IGameObjectInternal
import alternativa.protocol.allocateByteBuffer
import alternativa.protocol.OptionalMap
import alternativa.protocol.ProtocolBuffer
import alternativa.types.getZeroInt64

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

abstract class Model<INIT_PARAM> : IModel {


    override var id: Long = getZeroInt64()

    /**
     * Memoizes isInstance results per interface, since the answer cannot change for one model
     * instance.
     */
    private val hasInterfaceCache = hashMapOf<KClass<*>, Boolean>()

    /**
     * Init params by game object
     */
    protected var initParams :HashMap<IGameObject, Any> = hashMapOf()

    /**
     * Init param just put init object to hashMap
     */
    override fun putInitParams(gameObject: IGameObject, params: Any) {
        initParams[gameObject] = params
    }

    /**
     * Init param of current game object
     */
    fun getInitParam(): INIT_PARAM {
        val gameObject = Model.getCurrentObject()
        // Reads the entry for the current object; when there is no entry, the unchecked cast lets
        // null through as INIT_PARAM.
        return initParams[gameObject] as INIT_PARAM
    }

    val initParam: INIT_PARAM
        @JvmName("initParam") get() = getInitParam()

    /**
     * Clear init params for current game object
     */
    override fun clearInitParams() {
        // Removes only the current object's params; params of other objects stay until they are
        // cleared in their own context.
        initParams.remove(Model.getCurrentObject())
    }

    protected inline fun <reified T : Any> runtimeData() = RuntimeDataDelegate(T::class)

    protected inline fun <reified T : Any> nullableRuntimeData() = NullableRuntimeDataDelegate(T::class)

    /**
     * Requires the current object to implement IGameObjectInternal; the store is keyed by this
     * model and the type, so two models keep separate values of the same type on one object.
     */
    override fun <T : Any> getData(type: KClass<T>) = (Model.getCurrentObject() as IGameObjectInternal).getData(this, type)

    override fun <T : Any> getMandatoryData(type: KClass<T>): T {
        val data = getData(type)
        if (data == null) {
            throw IllegalStateException("No data for ${type} context: ${Model.getCurrentObject()}")
        }
        return data
    }

    /**
     * Writes go to whichever object is current, so a value set while B is pushed is not visible
     * once A is current again.
     */
    override fun <T : Any> putData(type: KClass<T>, params: T) = (Model.getCurrentObject() as IGameObjectInternal).putData(this, type, params)

    protected inline fun <reified T : Any> putData(data: T) = putData(T::class, data)

    override fun <T : Any> clearData(type: KClass<T>) = (Model.getCurrentObject() as IGameObjectInternal).clearData(this, type)

    fun getFunctionWrapper(function: () -> Unit): () -> Unit {
        // Captured when the wrapper is created, not when it runs, so a callback fired later
        // restores this object; if the object has been destroyed in the meantime, the call is
        // logged and skipped.
        val gameObject = Model.getCurrentObject()
        val wrapper = {
            if (gameObject.isDestroyed) {
                AlternativaLogger.error(this, "Game object ${gameObject.id} is destroyed, function = $function")
            } else {
                setCurrentObject(gameObject)
                try {
                    function()
                } finally {
                    Model.popObject()
                }
            }
        }
        return wrapper
    }

    /**
     * Same capture and destroyed check as the no-argument wrapper, passing one argument through.
     */
    fun <T> getFunctionWrapper(function: (T) -> Unit): (T) -> Unit {
        val gameObject = Model.getCurrentObject()
        return { value: T ->
            if (gameObject.isDestroyed) {
                AlternativaLogger.error(this, "Game object ${gameObject.id} is destroyed, function = $function")
            } else {
                setCurrentObject(gameObject)
                try {
                    function(value)
                } finally {
                    Model.popObject()
                }
            }
        }
    }

    fun <T, U> getFunctionWrapper(function: (T, U) -> Unit): (T, U) -> Unit {
        val gameObject = Model.getCurrentObject()
        return { first: T, second: U ->
            if (gameObject.isDestroyed) {
                AlternativaLogger.error(this, "Game object ${gameObject.id} is destroyed, function = $function")
            } else {
                setCurrentObject(gameObject)
                try {
                    function(first, second)
                } finally {
                    Model.popObject()
                }
            }
        }
    }

    /**
     * Simple delegate via runtime data
     */
    protected class RuntimeDataDelegate<T: Any>(val type: KClass<T>) {
        /**
         * Missing data throws IllegalStateException rather than returning null.
         */
        operator fun getValue(model: Model<*>, property: KProperty<*>): T {
            return model.getMandatoryData<T>(type)
        }
        operator fun setValue(model: Model<*>, property: KProperty<*>, value: T) {
            model.putData(type, value)
        }
    }

    /**
     * Nullable version
     */
    class NullableRuntimeDataDelegate<T: Any>(val type: KClass<T>) {
        operator fun getValue(model: Model<*>, property: KProperty<*>): T? {
            return model.getData(type)
        }
        operator fun setValue(model: Model<*>, property: KProperty<*>, value: T?) {
            // Assigning null removes the stored value instead of storing null.
            if (value == null) {
                model.clearData(type)
            } else {
                model.putData(type, value)
            }
        }
    }

    override fun hasInterface(modelInterface: KClass<*>): Boolean {
        var hasModuleInterface = hasInterfaceCache[modelInterface]
        if (hasModuleInterface == null) {
            hasModuleInterface = modelInterface.isInstance(this)
            hasInterfaceCache[modelInterface] = hasModuleInterface
        }
        return hasModuleInterface
    }


    companion object {

        /**
         * One buffer is shared by all models; getCurrentObject clears it when no object is in
         * context.
         */
        @get:JvmName("modelProtocolBuffer")
        val modelProtocolBuffer = ProtocolBuffer(allocateByteBuffer(100500), OptionalMap())

        fun getModelProtocolBuffer(): ProtocolBuffer = modelProtocolBuffer

        private var currentObjectOrNull: IGameObject? = null
        /**
         * Holds the previous current objects, including null, so popObject can restore whatever
         * was active before the matching push.
         */
        private val objects = ArrayList<IGameObject?>()

        /**
         * Example: with A current, pushing B stores A on the stack, and a later popObject makes A
         * current again.
         */
        fun setCurrentObject(value: IGameObject) {
            checkCallInSpaceThread()
            objects.add(currentObjectOrNull)
            currentObjectOrNull = value
        }

        /**
         * Setting it pushes like setCurrentObject; the caller pops with popObject.
         */
        var currentObject: IGameObject
            @JvmName("currentObject") get() = getCurrentObject()
            @JvmName("pushCurrentObject") set(value) = setCurrentObject(value)

        fun getCurrentObject(): IGameObject {
            checkCallInSpaceThread()
            // A server method that finds no object here has already encoded its arguments into
            // the shared buffer; they are dropped, so the next command doesn't carry them.
            return currentObjectOrNull ?: run { modelProtocolBuffer.clear(); throw RuntimeException("GameObject in context is null") }
        }

        fun popObject() {
            // More pops than pushes fail here instead of silently resetting the context.
            if (objects.isEmpty()) throw IllegalStateException("No objects in stack")
            currentObjectOrNull = objects.last()
            objects.removeAt(objects.size - 1)
        }
    }

}
