/*
 * Exposes the artillery turret's root, jacket and barrel objects, read from the common turret skin
 * that initComponent looks up.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.engine3d.core.Object3D
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.entity.EntityComponent

class ArtillerySkinComponent : EntityComponent() {

    private lateinit var commonTurretSkin: CommonTurretSkinComponent

    override fun initComponent() {
        commonTurretSkin = entity[CommonTurretSkinComponent::class]
    }

    val root: Object3D
        get() = commonTurretSkin.root

    /**
     * The jacket is the parent of mesh 1, cast to Object3D, while the barrel is mesh 2 itself.
     */
    val jacket: Object3D
        get() = commonTurretSkin.meshes[1].parent as Object3D

    val barrel: Object3D
        get() = commonTurretSkin.meshes[2]
}
