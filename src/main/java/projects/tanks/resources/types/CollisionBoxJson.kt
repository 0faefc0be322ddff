/*
 * Reads a box collision shape: the inherited position and rotation, plus a size list copied float
 * by float from the JSON.
 */
package projects.tanks.resources.types

import com.carrotsearch.hppc.FloatArrayList
import org.json.JSONObject

class CollisionBoxJson(json: JSONObject) : CollisionShapeJson(json) {

    val size: FloatArrayList = FloatArrayList()

    init {
        val sizeArray = json.getJSONArray("size")
        for (i in 0 until sizeArray.length()) {
            size.add(sizeArray.getFloat(i))
        }
    }
}
