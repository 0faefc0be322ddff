/*
 * Gives an entity a coroutine scope on Dispatchers.space, tied to one Job that this component
 * owns. Destroying the component cancels that job, which also cancels every coroutine launched in
 * the scope.
 */
package alternativa.tanks.battle.tutorial

import alternativa.client.space
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class CoroutineScopeComponent : EntityComponent(), CoroutineScope {

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.space + job

    override fun destroyComponent() {
        super.destroyComponent()
        job.cancel()
    }

}

/**
 * Coroutine scope stored in the entity's [CoroutineScopeComponent].
 */
val BattleEntity.coroutineScope: CoroutineScope
    get() = getComponent(CoroutineScopeComponent::class)
