/*
 * Finds, for each tank in the registry except the weapon owner, the range of barrel angles about
 * the elevation axis at which a shot would cross the tank's bounding sphere. The gun frame is the
 * barrel direction, the elevation axis and their cross product as an up axis. Each tank's offset
 * from the barrel origin is projected onto these three axes. Tanks beyond maxFiringDistance, or
 * whose sphere the barrel's swing plane misses, give no sector. The scratch vectors live in the
 * companion and are shared by every instance.
 */
package alternativa.tanks.models.weapons.targeting.direction.sector

import alternativa.math.Vector3
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.physics.TankBody

class TargetingSectorsCalculator(
        private val weaponOwner: BattleEntity,
        private val minElevationAngle: Float,
        private val maxElevationAngle: Float,
        private var maxFiringDistance: Float,
        private val tanksOnFieldRegistry: TanksOnFieldRegistry
) {

    companion object {

        private val upVector = Vector3()
        private val relativePosition = Vector3()
    }

    fun getSectors(gunParams: GlobalGunParams): List<TargetingSector> {
        val sectors = ArrayList<TargetingSector>()

        // Calculate the additional rotation axis (az = ay × ax)
        upVector.x = gunParams.elevationAxis.y * gunParams.direction.z - gunParams.elevationAxis.z * gunParams.direction.y
        upVector.y = gunParams.elevationAxis.z * gunParams.direction.x - gunParams.elevationAxis.x * gunParams.direction.z
        upVector.z = gunParams.elevationAxis.x * gunParams.direction.y - gunParams.elevationAxis.y * gunParams.direction.x

        val tanks = tanksOnFieldRegistry.tanks
        for (i in 0 until tanks.size) {
            val sector = getSector(gunParams, upVector, tanks[i])
            if (sector != null) {
                sectors.add(sector)
            }
        }
        return sectors
    }

    private fun getSector(gunParams: GlobalGunParams, zAxis: Vector3, tankEntity: BattleEntity): TargetingSector? {
        if (tankEntity == weaponOwner) {
            return null
        }

        val tankBody: TankBody = tankEntity.getComponent(TankBodyComponent::class).tankBody

        // Distance to tank
        val tankRadius = tankBody.boundSphereRadius
        val tankPosition = tankBody.body.state.position
        relativePosition.x = tankPosition.x - gunParams.barrelOrigin.x
        relativePosition.y = tankPosition.y - gunParams.barrelOrigin.y
        relativePosition.z = tankPosition.z - gunParams.barrelOrigin.z
        val centerDistance = relativePosition.length()
        // Measured to the sphere's surface and clamped at 0 when the origin is inside it; e.g. a
        // centre 10 away with radius 3 gives 7.
        val distance = (centerDistance - tankRadius).coerceAtLeast(0f)
        if (distance > maxFiringDistance) {
            return null
        }

        // Sector
        // Calculate projections
        val eX = relativePosition.x * gunParams.elevationAxis.x + relativePosition.y * gunParams.elevationAxis.y + relativePosition.z * gunParams.elevationAxis.z
        val dX = relativePosition.x * gunParams.direction.x + relativePosition.y * gunParams.direction.y + relativePosition.z * gunParams.direction.z
        val zX = relativePosition.x * zAxis.x + relativePosition.y * zAxis.y + relativePosition.z * zAxis.z
        // elevation is the tank's angle out of the plane the barrel sweeps, and angle is its
        // position within that plane, measured from the barrel.
        val elevation = Math.atan2(eX.toDouble(), dX.toDouble()).toFloat()
        val angle = Math.atan2(zX.toDouble(), dX.toDouble()).toFloat()
        // Angle at which tank is visible
        val eps = Math.asin((Math.min(tankRadius, centerDistance) / centerDistance).toDouble()).toFloat()
        if (Math.abs(elevation) > eps) {
            // The gun doesn't directed at the tank
            return null
        }
        // Find angles
        var startAngle = angle - eps
        var endAngle = angle + eps
        startAngle = Math.max(startAngle, minElevationAngle)
        endAngle = Math.min(endAngle, maxElevationAngle)
        // Start past end means the whole sector lies outside the allowed elevation range.
        if (startAngle > endAngle) {
            return null
        }
        return TargetingSector(startAngle, endAngle, distance, tankEntity)
    }
}
