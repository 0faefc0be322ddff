/*
 * Reads one named float parameter from JSON; both keys are required.
 */
package projects.tanks.resources.types

import org.json.JSONObject

class ScaleParameterJson(json: JSONObject) {
    val name: String
    val value: Float

    init {
        name = json.getString("name")
        value = json.getFloat("value")
    }
}
