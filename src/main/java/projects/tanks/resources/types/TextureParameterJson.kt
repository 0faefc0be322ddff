/*
 * Holds one parameter name paired with a texture name, both required strings.
 */
package projects.tanks.resources.types

import org.json.JSONObject

class TextureParameterJson(json: JSONObject) {
    val name: String
    val textureName: String

    init {
        name = json.getString("name")
        textureName = json.getString("textureName")
    }
}
