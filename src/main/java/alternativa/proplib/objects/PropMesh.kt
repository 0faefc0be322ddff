/*
 * Wraps an engine mesh with a map from texture names to file names. getTexture looks up the file
 * and builds a new Texture through the supplied factory on every call.
 */
package alternativa.proplib.objects

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.utils.texture.Texture

/**
 * The class encapsulating the engine mesh object
 */
class PropMesh(
        name: String,
        mesh: Mesh,
        private val textures: Map<String, String>,
        private val textureFactory: (PropMesh, String) -> Texture
) : PropObject<Mesh>(name) {

    companion object {
        const val DEFAULT_TEXTURE_NAME = "__DEFAULT_TEXTURE"
    }

    override val object3d: Mesh = mesh

    fun getTexture(textureName: String = DEFAULT_TEXTURE_NAME): Texture {
        // getValue throws when the name has no entry, including the default name.
        val textureFile = textures.getValue(textureName)
        return textureFactory(this, textureFile)
    }

}
