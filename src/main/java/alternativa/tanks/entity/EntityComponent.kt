/*
 * Base for components owned by a BattleEntity. createComponent sets the entity reference, and
 * world, input, component lookups and subscriptions all go through that reference. The lifecycle
 * hooks do nothing by default, and the entity calls them as init, then start, then destroy.
 */
package alternativa.tanks.entity

import alternativa.tanks.SignalBinding
import alternativa.tanks.World
import kotlin.reflect.KClass

abstract class EntityComponent : IEntityComponent {

    private var _entity: BattleEntity? = null

    /**
     * Throws until setEntity has been given a non-null entity.
     */
    val entity: BattleEntity
        get() = _entity ?: error("Entity is not set")

    val world: World
        get() = entity.world

    val input: EntityInput
        get() = entity.input

    fun setEntity(entity: BattleEntity?) {
        this._entity = entity
    }

    protected fun <T : IEntityComponent> getComponent(componentClass: KClass<T>): T =
        entity.getComponent(componentClass)

    protected inline fun <reified T : IEntityComponent> getComponent(): T = getComponent(T::class)

    protected fun <T : IEntityComponent> getComponentOrNull(componentClass: KClass<T>): T? =
        entity.getComponentOrNull(componentClass)

    protected inline fun <reified T : IEntityComponent> getComponentOrNull(): T? =
        getComponentOrNull(T::class)

    protected inline fun <reified T : EntityMessage> on(noinline handler: (T) -> Unit): SignalBinding =
        entity.on(T::class, 0, false, handler)

    open fun destroyComponent() {}

    open fun initComponent() {}

    open fun startComponent() {}

}
