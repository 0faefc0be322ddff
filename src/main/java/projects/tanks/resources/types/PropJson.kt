/*
 * Describes one static prop placed on a map: its name, library, group and texture strings, plus
 * position and rotation float lists.
 */
package projects.tanks.resources.types

import com.carrotsearch.hppc.FloatArrayList
import org.json.JSONObject

class PropJson(json: JSONObject) {

    val name = json.getString("name")

    val libraryName = json.getString("libraryName")

    val groupName = json.getString("groupName")

    val textureName = json.getString("textureName")

    val position = FloatArrayList()

    val rotation = FloatArrayList()

    /**
     * The four string fields are read by their property initializers before this block runs, so a
     * missing string key throws before any list is filled.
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
