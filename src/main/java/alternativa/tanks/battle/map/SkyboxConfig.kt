/*
 * Builds a skybox from the six side textures held by MapResources and installs it in the world of
 * the entity it is given; as a (BattleEntity) -> Unit it can be passed anywhere such a callback is
 * expected.
 */
package alternativa.tanks.battle.map

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.battlefield.BattleSkyBox
import projects.tanks.multiplatform.battlefield.models.map.SkyboxSides
import tanks.material.paint.TextureResourcesRegistry

class SkyboxConfig(
        private val mapResources: MapResources
) : (BattleEntity) -> Unit {


    override fun invoke(entity: BattleEntity) {
        // Sides go in back, bottom, front, left, right, top order, and each call creates a new
        // texture registry.
        val skybox = BattleSkyBox(TextureResourcesRegistry(), SkyboxSides(
                mapResources.skyboxBack,
                mapResources.skyboxBottom,
                mapResources.skyboxFront,
                mapResources.skyboxLeft,
                mapResources.skyboxRight,
                mapResources.skyboxTop
        ))
        entity.world.setSkyBox(skybox)
    }
}
