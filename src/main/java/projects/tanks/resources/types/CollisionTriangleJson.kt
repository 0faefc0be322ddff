/*
 * Reads a triangle collision shape: the inherited placement plus three vertex lists v0, v1 and v2,
 * each copied from the JSON array of the same key.
 */
package projects.tanks.resources.types

import com.carrotsearch.hppc.FloatArrayList
import org.json.JSONObject

class CollisionTriangleJson(json: JSONObject) : CollisionShapeJson(json) {
    val v0 = FloatArrayList()
    val v1 = FloatArrayList()
    val v2 = FloatArrayList()

    /**
     * Vertices are read in the order v0, v1, v2, and a missing key throws, so the object is never
     * built.
     */
    init {
        val v0Array = json.getJSONArray("v0")
        for (i in 0 until v0Array.length()) {
            v0.add(v0Array.getFloat(i))
        }
        val v1Array = json.getJSONArray("v1")
        for (i in 0 until v1Array.length()) {
            v1.add(v1Array.getFloat(i))
        }
        val v2Array = json.getJSONArray("v2")
        for (i in 0 until v2Array.length()) {
            v2.add(v2Array.getFloat(i))
        }
    }
}
