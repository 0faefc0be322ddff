/*
 * Wraps another targeting system and, only when that system finds no target hit, sweeps the aim
 * sideways to look for one. The rotation axis is the cross product of the elevation axis and the
 * barrel direction. checkSector rotates a scratch copy of the gun parameters step by step around
 * that axis, once to each side, rebuilding the elevation axis and muzzle each step and rerunning
 * the wrapped system until it hits. The side that hit in fewer steps wins, and its data is copied
 * into the caller's result. The scratch objects live in the companion, so every instance shares
 * them and calls must not overlap.
 */
package alternativa.tanks.models.weapons.targeting

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.tanks.models.weapon.GlobalGunParams
import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings

/**
 * Special-purpose targeting system which wraps another system and additionally implements aim assist
 */
class TargetingSystemWithHorizontalAimAssist(
        private val targetingSystem: TargetingSystem,
        private val aimAssistSettings: AimAssistSettings)
    : TargetingSystem {

    companion object {
        private val lResult = AimAssistResult()
        private val rResult = AimAssistResult()
        private val hGunParams = GlobalGunParams()
        private val rotationAxis = Vector3()
        private val rotationMatrix = Matrix3()
    }

    override fun target(gunParams: GlobalGunParams, result: TargetingResult) {
        targetingSystem.target(gunParams, result)

        // Try to target if original system failed
        if (!result.hasTargetHit() && aimAssistSettings.directionsCount > 0) {
            tryHorizontalAimAssist(gunParams, result)
        }
    }

    private fun tryHorizontalAimAssist(gunParams: GlobalGunParams, result: TargetingResult) {
        // Store cross product of gun elevation axis and direction into rotationAxis vector
        rotationAxis.x = gunParams.elevationAxis.y * gunParams.direction.z - gunParams.elevationAxis.z * gunParams.direction.y
        rotationAxis.y = gunParams.elevationAxis.z * gunParams.direction.x - gunParams.elevationAxis.x * gunParams.direction.z
        rotationAxis.z = gunParams.elevationAxis.x * gunParams.direction.y - gunParams.elevationAxis.y * gunParams.direction.x

        // Check left sector
        checkSector(rotationAxis, aimAssistSettings.angleStep, gunParams, lResult)
        // Check right sector
        checkSector(rotationAxis, -aimAssistSettings.angleStep, gunParams, rResult)
        // Choose closest sector in case of both hit
        if (lResult.directionIndex < Int.MAX_VALUE || rResult.directionIndex < Int.MAX_VALUE) {
            // Int.MAX_VALUE marks a side with no hit; the strict comparison sends ties to the
            // right side, e.g. left hit at step 3 and right at step 2 picks right, and both at
            // step 2 also picks right.
            val bestResult = if (lResult.directionIndex < rResult.directionIndex) lResult else rResult

            // Copy result to user-specified instance
            result.setData(bestResult.targetingResult.direction, bestResult.targetingResult.targetHits)
        }

        // Reset intermediate results after usage
        lResult.targetingResult.clear()
        rResult.targetingResult.clear()
    }

    private fun checkSector(rotationAxis: Vector3, totalAngleStep: Float, gunParams: GlobalGunParams, result: AimAssistResult) {
        // The loop applies this same one-step rotation again on each pass, so pass i has turned
        // the direction by i steps, e.g. a step of 0.05 rad reaches 0.15 rad on pass 3.
        rotationMatrix.init(rotationAxis, totalAngleStep)
        hGunParams.barrelOrigin.init(gunParams.barrelOrigin)
        hGunParams.direction.init(gunParams.direction)

        // Stays Int.MAX_VALUE if no pass hits, which tryHorizontalAimAssist reads as no hit on
        // this side.
        result.directionIndex = Int.MAX_VALUE

        for (i in 1..aimAssistSettings.directionsCount) {
            // Rotate the aiming direction
            hGunParams.direction.transform(rotationMatrix)
            // Recalculate elevation axis perpendicular to direction and rotation axis
            val elevationAxis = hGunParams.elevationAxis
            // New elevation axis is the rotated direction crossed with the rotation axis, so the
            // rotated parameters keep a consistent frame for the wrapped system.
            elevationAxis.x = hGunParams.direction.y * rotationAxis.z - hGunParams.direction.z * rotationAxis.y
            elevationAxis.y = hGunParams.direction.z * rotationAxis.x - hGunParams.direction.x * rotationAxis.z
            elevationAxis.z = hGunParams.direction.x * rotationAxis.y - hGunParams.direction.y * rotationAxis.x

            // Recalculate muzzle position
            val muzzlePosition = hGunParams.muzzlePosition.init(hGunParams.barrelOrigin)
            // Muzzle equals barrelOrigin plus direction times barrelLength, so it swings with the
            // rotated barrel.
            muzzlePosition.x += hGunParams.direction.x * gunParams.barrelLength
            muzzlePosition.y += hGunParams.direction.y * gunParams.barrelLength
            muzzlePosition.z += gunParams.barrelLength * hGunParams.direction.z

            // Check hit in new direction
            targetingSystem.target(hGunParams, result.targetingResult)
            if (result.targetingResult.hasTargetHit()) {
                // The step number of the first hit measures how far this side had to turn, which
                // is used to choose the closer side.
                result.directionIndex = i
                break
            }
        }
    }

    private class AimAssistResult {
        /**
         * Step number of the first hit, or Int.MAX_VALUE when the sweep found none.
         */
        var directionIndex = 0
        val targetingResult: TargetingResult = TargetingResult()
    }
}
