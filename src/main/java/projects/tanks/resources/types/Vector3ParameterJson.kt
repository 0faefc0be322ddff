/*
 * Reads a named three-float vector into a fixed array; missing trailing components stay 0f, while
 * more than three values throw on index 3.
 */
package projects.tanks.resources.types

import org.json.JSONArray
import org.json.JSONObject

class Vector3ParameterJson(json: JSONObject) {
    val name: String
    val value: FloatArray = FloatArray(3)

    init {
        name = json.getString("name")
        val valueArray: JSONArray = json.getJSONArray("value")
        var i: Int = 0
        val n: Int = valueArray.length()
        while (i < n) {
            value[i] = valueArray.getFloat(i)
            ++i
        }
    }
}
