/*
 * Client callbacks that the battle debug model base invokes once it has decoded a frame, gizmo or
 * marker command from the server.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.debug

import alternativa.math.Vector3

public interface IBattleDebugModelBase {

    public fun addFrame(size: Float, color: Int, debugFrame: List<Vector3>, timeout: Int): Unit

    public fun addGizmo(size: Float, color: Int, point: Vector3, direction: Vector3, timeout: Int): Unit

    public fun addMarker(size: Float, color: Int, point: Vector3, timeout: Int): Unit

}
