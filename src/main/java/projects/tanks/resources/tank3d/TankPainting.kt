/*
 * Wraps a paint resource as static or animated, so Tank3D's when expressions can cover both kinds
 * without an else branch.
 */
package projects.tanks.resources.tank3d

import alternativa.resources.resource.Resource
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.TextureResource

sealed class TankPainting<T : Resource>(val resource: T) {
    class StaticPainting(resource: TextureResource) : TankPainting<TextureResource>(resource)
    class AnimatedPainting(resource: MultiframeTextureResource) : TankPainting<MultiframeTextureResource>(resource)
}
