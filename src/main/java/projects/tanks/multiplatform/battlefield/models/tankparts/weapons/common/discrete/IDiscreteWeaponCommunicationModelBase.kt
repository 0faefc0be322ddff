/*
 * Receives a decoded shot: who fired, the aim direction and the list of hits.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete

import alternativa.client.type.IGameObject
import alternativa.math.Vector3

interface IDiscreteWeaponCommunicationModelBase {
    
    fun shoot(shooter: IGameObject, direction: Vector3, targets: List<TargetHit>)
    
}
