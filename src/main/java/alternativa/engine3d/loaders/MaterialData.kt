/*
 * Material attributes gathered while loading; the maps, the built Material and the matrix stay
 * null until set, and name starts empty.
 */
package alternativa.engine3d.loaders

import alternativa.engine3d.materials.Material
import alternativa.geom.Matrix

class MaterialData {
    var name: String = ""
    var color: Int = 0
    var specular: Int = 0
    var glossiness: Int = 0
    var transparency: Int = 0
    var diffuseMap: MapData? = null
    var opacityMap: MapData? = null
    var material: Material? = null
    var matrix: Matrix? = null
}
