/*
 * Receives the Terminator weapon's remote events through the base model interface: primary charge,
 * dummy, a shot with an optional static hit point and per-target hit points, and secondary open
 * and hide. Every handler body is empty, so none of these events changes any state or starts any
 * effect in this class.
 */
package alternativa.tanks.models.weapon.terminator

import alternativa.client.type.IGameObject
import alternativa.math.Vector3

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.ITerminatorModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.TerminatorModelBase

class TerminatorModel : TerminatorModelBase(), ITerminatorModelBase {
    override fun primaryRemoteCharge(shooter: IGameObject, barrelIndex: Int) {
    }

    override fun primaryRemoteDummy(shooter: IGameObject, barrelIndex: Int) {
    }

    override fun primaryRemoteShot(shooter: IGameObject, staticHitPoint: Vector3?, targets: List<IGameObject>?, targetHitPoints: List<Vector3?>?, barrelIndex: Int) {
    }

    override fun secondaryRemoteHide(shooters: IGameObject) {
    }

    override fun secondaryRemoteOpen(shooter: IGameObject) {
    }
}
