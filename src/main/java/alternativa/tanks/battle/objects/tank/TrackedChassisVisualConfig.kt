/*
 * Sets up a tracked chassis's visuals when invoked on a battle entity: it adds a hull skin
 * component from the descriptor's skin offset and the hull materials, then adds a tracks animator
 * component.
 */
package alternativa.tanks.battle.objects.tank

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.tanks.battle.objects.tank.tankskin.HullDescriptor
import alternativa.tanks.battle.objects.tank.tankskin.HullSkinComponent
import alternativa.tanks.battle.objects.tank.tankskin.TracksAnimator
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.AllHullMaterials
import alternativa.tanks.entity.BattleEntity

class TrackedChassisVisualConfig(
        private val hullDescriptor: HullDescriptor,
        private val hullMaterials: AllHullMaterials
) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        // Each call clones the descriptor's mesh, so every entity this config is invoked on gets
        // its own mesh instance for its skin.
        val hullMesh = hullDescriptor.mesh.clone() as Mesh
        entity.createComponent<HullSkinComponent> {
            init(hullMesh, hullDescriptor.skinOffset, hullMaterials)
        }
        entity.createComponent<TracksAnimator>()
    }
}
