/*
 * An image resource whose bytes come from the file "image.tnk"; loading and decoding are
 * inherited.
 */
package alternativa.resources.types

import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.resource.ResourceInfo

class ImageResource(resourceInfo: ResourceInfo, dataProvider: ResourceDataProvider) :
    AbstractImageResource(resourceInfo, dataProvider) {
    override val imageFileName = "image.tnk"
}
