package alternativa.tanks.models.weapons.targeting

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.weapons.BarreledWeapon
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.physics.TankBody

/**
 * Получение целей выстрела
 */
class TargetHighlightingComponent : AbstractTargetHighlightComponent() {
    /* Делать дополнительный рейкаст по направлению целеуказания
    *  вместо выдачи целей из результата целеуказания? */
    var doAdditionalRaycast = false

    private lateinit var tankBody: TankBody
    private lateinit var targetingSystem: TargetingSystem
    private var barreledWeapon: BarreledWeapon? = null
    private val targetingResult = TargetingResult()

    private val rayCollisionFilter = RayCollisionFilter()

    override fun initComponent() {
        super.initComponent()

        tankBody = entity.getComponent(TankBodyComponent::class).tankBody
        targetingSystem = entity.getComponent(TargetingSystem::class)
        barreledWeapon = entity.getComponentOrNull(BarreledWeapon::class)
    }

    override fun getTargets(bodies: MutableList<Body>, distanceOrigin: Vector3) {
        // Weapons without a BarreledWeapon component always use barrel 0.
        val barrelId = barreledWeapon?.nextBarrelIndex ?: DEFAULT_BARREL_INDEX

        val barrelParams: GlobalGunParams = gunParamsCalculator.getBarrelParams(barrelId)
        distanceOrigin.init(barrelParams.barrelOrigin)

        // Обновляем кандидатов в цели
        targetingSystem.target(barrelParams, targetingResult)

        // Если включен доп. рейкаст, запускаем дополнительную трассировку и добавляем попадание в итоговый результат
        if (doAdditionalRaycast) {
            // The extra ray follows the targeting direction up to highlightDistance and skips the
            // own tank. Only the first body hit is added.
            if (world.collisionDetector.raycast(barrelParams.barrelOrigin, targetingResult.direction, highlightDistance, 8, rayHit, rayCollisionFilter)) bodies.add(rayHit.shape.body)
            // rayHit is shared by every instance, so it is cleared right after each use.
            rayHit.clear()
        } else {
            // Only target hits are added here. A static hit is kept apart in TargetingResult and
            // is never highlighted.
            targetingResult.targetHits.forEach { bodies.add(it.shape.body) }

        }

        // Clearing prevents hits from this call from carrying into the next one.
        targetingResult.clear()
    }

    private inner class RayCollisionFilter : IRayCollisionFilter {
        /**
         * Исключает из трассировки собственный танк
         * @param body Проверяемое тело
         * @return True, если тело можно учитывать в трассировке
         */
        override fun considerBody(body: Body): Boolean = body != tankBody.body
    }

    companion object {
        /**
         * This single RayHit is shared by all instances of the component.
         */
        private val rayHit = RayHit()

        /* Индекс ствола, если у оружия нет нескольких стволов */
        private const val DEFAULT_BARREL_INDEX: Byte = 0
    }
}
