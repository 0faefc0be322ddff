/*
 * Holds the position and rotation lists that every collision shape shares. They are filled in this
 * base constructor before any subclass initializer runs.
 */
package projects.tanks.resources.types

import com.carrotsearch.hppc.FloatArrayList
import org.json.JSONObject

open class CollisionShapeJson(json: JSONObject) {

    val position = FloatArrayList()

    val rotation = FloatArrayList()

    /**
     * Each list takes whatever length its JSON array has, and no component count is checked.
     */
    init {
        val positionArray = json.getJSONArray("position")
        for (i in 0 until positionArray.length()) {
            position.add(positionArray.getFloat(i))
        }

        val rotationArray = json.getJSONArray("rotation")
        for (i in 0 until rotationArray.length()) {
            rotation.add(rotationArray.getFloat(i))
        }
    }
}
