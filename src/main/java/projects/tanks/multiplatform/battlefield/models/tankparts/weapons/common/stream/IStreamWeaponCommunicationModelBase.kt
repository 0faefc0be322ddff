/*
 * Methods a stream weapon model must implement to receive fire start, fire stop and target
 * updates.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.stream

import alternativa.math.Vector3
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete.TargetHit

interface IStreamWeaponCommunicationModelBase {
    fun startFire()
    fun stopFire()
    fun updateTargets(direction: Vector3, targets: List<TargetHit>)
}
