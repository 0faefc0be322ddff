package alternativa.tanks.models.weapons.targeting

import alternativa.tanks.entity.IEntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams

/**
 * Компонент целеуказания.
 */
interface TargetingSystem : IEntityComponent {

    /**
     * Система целеуказания
     *
     * @param result Результат целеуказания. Все найденные цели по отсортированной дистанции и трассировка статики собираются сюда
     */
    fun target(gunParams: GlobalGunParams, result: TargetingResult)
}
