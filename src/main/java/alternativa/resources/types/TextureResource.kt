/*
 * Texture resource that adds nothing of its own; it only forwards its constructor arguments.
 */
package alternativa.resources.types

import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.resource.ResourceInfo

class TextureResource(
  resourceInfo: ResourceInfo,
  dataProvider: ResourceDataProvider
) :
    AbstractTextureResource(resourceInfo, dataProvider)
