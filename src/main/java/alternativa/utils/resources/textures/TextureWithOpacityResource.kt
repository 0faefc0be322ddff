/*
 * Joins a diffuse slot and an opacity slot into one texture that always reports transparency and
 * an alpha map. On attach it binds the diffuse slot under the given sampler name and the opacity
 * slot under a derived one. Disposing it disposes both slots.
 */
package alternativa.utils.resources.textures

open class TextureWithOpacityResource(
        val diffuse: TextureSlot,
        val opacity: TextureSlot
) : GLTexture {
    /**
     * These are copied once at construction, so later changes to the diffuse slot's size do not
     * show here.
     */
    override val width: Int = diffuse.width
    override val height: Int = diffuse.height
    override val repeat: Boolean = diffuse.repeat
    override val transparent: Boolean = true
    override val hasAlphaMap: Boolean = true

    override fun attach(activator: GLTextureActivator, samplerName: String, locationOffset: Int) {
        activator.activateTexture(samplerName, diffuse, locationOffset)

        // Derived names are cached in a map shared by all instances. For "u_texture" the opacity
        // sampler is "u_texture_opacity", and it is bound with the same locationOffset.
        var opacitySamplerName = opacitySamplerNames[samplerName]
        if (opacitySamplerName == null) {
            opacitySamplerName = "${samplerName}_opacity"
            opacitySamplerNames[samplerName] = opacitySamplerName
        }

        activator.activateTexture(opacitySamplerName, opacity, locationOffset)
    }

    override fun dispose() {
        diffuse.dispose()
        opacity.dispose()
    }

    private companion object {
        val opacitySamplerNames : MutableMap<String, String> = mutableMapOf()
    }
}
