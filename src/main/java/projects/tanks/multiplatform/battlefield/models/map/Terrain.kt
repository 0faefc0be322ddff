/*
 * Holds one terrain piece: its model resource, world position, enabled flag and layer textures,
 * set through either constructor. The no-argument constructor leaves object3d and textures
 * uninitialized, so reading them before they are assigned throws
 * UninitializedPropertyAccessException. TerrainVisualComponent reads the resource, position and
 * textures to place and paint the terrain meshes.
 */
package projects.tanks.multiplatform.battlefield.models.map

import projects.tanks.resources.types.Tanks3DSResource

open class Terrain {

    var enabled: Boolean = false

    lateinit var object3d: Tanks3DSResource

    var positionX: Float = 0f

    var positionY: Float = 0f

    var positionZ: Float = 0f

    lateinit var textures: List<TerrainTexture>

    constructor()

    constructor(enabled: Boolean, object3d: Tanks3DSResource, positionX: Float, positionY: Float, positionZ: Float, textures: List<TerrainTexture>) {
        this.enabled = enabled
        this.object3d = object3d
        this.positionX = positionX
        this.positionY = positionY
        this.positionZ = positionZ
        this.textures = textures
    }

    override fun toString(): String {
        var cls = "Terrain ["
        cls += "enabled = $enabled "
        cls += "object3d = $object3d "
        cls += "positionX = $positionX "
        cls += "positionY = $positionY "
        cls += "positionZ = $positionZ "
        cls += "textures = $textures "
        cls += "]"
        return cls
    }

}
