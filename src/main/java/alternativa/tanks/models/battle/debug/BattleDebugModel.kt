/*
 * Binds the battle debug model base and its interface into one class with three overrides that
 * receive debug shapes: a frame from a list of points, a gizmo at a point with a direction, and a
 * marker at a point, each with size, colour and timeout.
 */
package alternativa.tanks.models.battle.debug

import alternativa.math.Vector3
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.debug.BattleDebugModelBase
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.debug.IBattleDebugModelBase

class BattleDebugModel : BattleDebugModelBase(), IBattleDebugModelBase {

    override fun addFrame(size: Float, color: Int, debugFrame: List<Vector3>, timeout: Int) {
        TODO("not implemented")
    }

    override fun addGizmo(size: Float, color: Int, point: Vector3, direction: Vector3, timeout: Int) {
        TODO("not implemented")
    }

    override fun addMarker(size: Float, color: Int, point: Vector3, timeout: Int) {
        TODO("not implemented")
    }

}
