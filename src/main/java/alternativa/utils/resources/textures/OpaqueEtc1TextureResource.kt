/*
 * Pairs a diffuse slot with an opacity slot but always reports non-transparent.
 */
package alternativa.utils.resources.textures

class OpaqueEtc1TextureResource(diffuse: TextureSlot, opacity: TextureSlot) : TextureWithOpacityResource(diffuse, opacity) {

    override val transparent = false
}
