package projects.tanks.multiplatform.battlefield.models.ultimate.effects.hornet

import alternativa.client.type.IGameObject

/**
 * Callback that a concrete hornet model implements to show the ultimate.
 */
interface IHornetUltimateModelBase {
    fun showUltimateUsed(user: IGameObject, tanks: List<IGameObject>)
}
