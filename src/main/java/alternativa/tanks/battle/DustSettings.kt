package alternativa.tanks.battle

import alternativa.resources.types.MultiframeTextureResource
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.utils.createTextureAnimation
import tanks.material.paint.TextureResourcesRegistry

class DustSettings(
    registry: TextureResourcesRegistry,
    val resource: MultiframeTextureResource,
    /** Расстояние, на котором пыль становится полностью прозрачной.  */
    val farDistance: Float,
    /** Расстояние, с которого начинает появляться пыль.  */
    val nearDistance: Float,
    /** Размер частиц пыли.  */
    val dustSize: Float,
    /** Усиление частиц пыли.  */
    val intensity: Float,
    /** Плотность распределения частиц пыли.  */
    val density: Float,
) {
    /**
     * Определяет, появляется ли на карте пыль.
     */
    var isEnabled: () -> Boolean = { true }

    /**
     * Built once at construction, so later texture changes don't affect it.
     */
    val animation: TextureAnimation

    init {
        // The texture is looked up by the resource's data, and the animation is made from it.
        val texture = registry.get(resource.data)
        animation = texture.createTextureAnimation(resource)
    }
}
