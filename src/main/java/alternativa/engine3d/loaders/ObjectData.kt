/*
 * Collects one object's mesh data in flat primitive lists, each starting with room for 1024
 * entries and growing as needed, along with named surfaces mapped to int lists.
 */
package alternativa.engine3d.loaders

import com.carrotsearch.hppc.FloatArrayList
import com.carrotsearch.hppc.IntArrayList

import java.util.HashMap

class ObjectData {
    var faces = IntArrayList(1024)
    var smoothingGroups = IntArrayList(1024)
    var vertices = FloatArrayList(1024)
    var uvs = FloatArrayList(1024)
    var surfaces = HashMap<String, IntArrayList>()
    var name: String = ""
    var a: Float = 0f
    var b: Float = 0f
    var c: Float = 0f
    var d: Float = 0f
    var e: Float = 0f
    var f: Float = 0f
    var g: Float = 0f
    var h: Float = 0f
    var i: Float = 0f
    var j: Float = 0f
    var k: Float = 0f
    var l: Float = 0f
}
