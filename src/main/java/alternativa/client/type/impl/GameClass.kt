/*
 * Holds a class's models and lazily caches, per interface, those whose hasInterface matches; the
 * cache is not a constructor property, so data-class equality ignores it.
 */
package alternativa.client.type.impl

import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameClass
import alternativa.client.type.IGameObject
import kotlin.reflect.KClass

data class GameClass(
        override val id: Long,
        private val models: ArrayList<IModel>
) : IGameClass {

    private val modelsByInterface = HashMap<KClass<*>, List<IModel>>()

    override fun getModelsByInterface(interf: KClass<*>): List<IModel> {
        return modelsByInterface[interf] ?: collectModels(interf).also {
            modelsByInterface[interf] = it
        }
    }

    private fun collectModels(interf: KClass<*>): List<IModel> {
        return models.filter { it.hasInterface(interf) }
    }

    /**
     * Each model's clearInitParams runs with the object set as current; finally pops it even if a
     * call throws.
     */
    override fun clearModelsInitParams(gameObject: IGameObject) {
        Model.setCurrentObject(gameObject)
        try {
            for (i in 0 until models.size) {
                models[i].clearInitParams()
            }
        } finally {
            Model.popObject()
        }
    }
}
