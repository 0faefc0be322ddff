/*
 * Builds beam settings for the blue and red teams once, from domination resources, and returns the
 * set matching a team on request. Each set pairs the ray texture with a material made from the tip
 * texture loaded through the registry.
 */
package alternativa.tanks.models.controlpoints.sfx

import alternativa.resources.types.TextureResource
import alternativa.utils.resources.textures.GLTexture
import projects.tanks.multiplatform.battlefield.models.battle.cp.resources.DominationResources
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.texture.SingleTextureMaterial

class AllBeamProperties constructor(registry: TextureResourcesRegistry, resources: DominationResources) {
    private val blueBeamProperties: BeamProperties
    private val redBeamProperties: BeamProperties
    /**
     * Only BLUE is compared, so every other team value, including any neutral one, gets the red
     * properties.
     */
    fun getBeamProperties(teamType: BattleTeam): BeamProperties {
        return if (teamType === BattleTeam.BLUE) blueBeamProperties else redBeamProperties
    }

    private fun createBeamProperties(registry: TextureResourcesRegistry, beamTexture: TextureResource, beamTipTexture: TextureResource): BeamProperties {
        val texture: GLTexture = registry.get(beamTipTexture.data)
        val material = SingleTextureMaterial(texture)
        // Fixed values passed in order: beamWidth 50, unitLength 100, and 1 for animationSpeed,
        // uRange and alpha.
        return BeamProperties(beamTexture.data, material, 50.0f, 100.0f, 1.0f, 1.0f, 1.0f)
    }

    /**
     * Both sets are created at construction, so the registry must already be able to load all four
     * textures.
     */
    init {
        blueBeamProperties = createBeamProperties(registry, resources.blueRay, resources.blueRayTip)
        redBeamProperties = createBeamProperties(registry, resources.redRay, resources.redRayTip)
    }
}
