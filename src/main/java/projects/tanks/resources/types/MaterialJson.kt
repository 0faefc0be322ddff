/*
 * Builds a material description from a JSON object: the shader name plus five typed lists of named
 * parameters (texture, scalar, and 2-, 3- and 4-component vectors). The init block reads the
 * shader first, then fills each list in a fixed order. Each reader walks its array and passes
 * every element to the matching parameter class's constructor. A missing required key makes
 * org.json throw a JSONException out of the constructor, so no partly built instance escapes.
 */
package projects.tanks.resources.types

import org.json.JSONArray
import org.json.JSONObject

class MaterialJson(json: JSONObject) {
    /**
     * The lists start empty and are filled only during init; a list stays empty when the JSON has
     * no entries of that kind.
     */
    val textureParameters: java.util.ArrayList<TextureParameterJson> = ArrayList<TextureParameterJson>()
    val scalarParameters: java.util.ArrayList<ScaleParameterJson> = ArrayList<ScaleParameterJson>()
    val vector2Parameters: java.util.ArrayList<Vector2ParameterJson> = ArrayList<Vector2ParameterJson>()
    val vector3Parameters: java.util.ArrayList<Vector3ParameterJson> = ArrayList<Vector3ParameterJson>()
    val vector4Parameters: java.util.ArrayList<Vector4ParameterJson> = ArrayList<Vector4ParameterJson>()
    var shaderName: String

    init {
        shaderName = json.getString("shader")
        readTextureParameters(json)
        readScalarParameters(json)
        readVector2Parameters(json)
        readVector3Parameters(json)
        readVector4Parameters(json)
    }

    private fun readTextureParameters(json: JSONObject) {
        val textureParametersObject: JSONObject = json.getJSONObject("textureParameters")
        // The textureParameters wrapper object is required, but its textureParameter array may be
        // absent, in which case the list stays empty.
        if (textureParametersObject.has("textureParameter")) {
            val array: JSONArray = textureParametersObject.getJSONArray("textureParameter")
            var i: Int = 0
            val n: Int = array.length()
            // Elements are added in array order, so list index i matches JSON index i; a
            // non-object element makes getJSONObject throw.
            while (i < n) {
                val parameterJson: JSONObject = array.getJSONObject(i)
                textureParameters.add(TextureParameterJson(parameterJson))
                ++i
            }
        }
    }

    private fun readScalarParameters(json: JSONObject) {
        // Unlike the other readers, this one requires the scalar array: a missing scalarParameter
        // key throws instead of leaving scalarParameters empty.
        val array: JSONArray = json.getJSONObject("scalarParameters").getJSONArray("scalarParameter")
        var i: Int = 0
        val n: Int = array.length()
        while (i < n) {
            val parameterJson: JSONObject = array.getJSONObject(i)
            scalarParameters.add(ScaleParameterJson(parameterJson))
            ++i
        }
    }

    private fun readVector2Parameters(json: JSONObject) {
        val vector2ParametersJson: JSONObject = json.getJSONObject("vector2Parameters")
        // Same shape as the texture reader: the container is required and the inner array is
        // optional.
        if (vector2ParametersJson.has("vector2Parameter")) {
            val array: JSONArray = vector2ParametersJson.getJSONArray("vector2Parameter")
            var i: Int = 0
            val n: Int = array.length()
            while (i < n) {
                val parameterJson: JSONObject = array.getJSONObject(i)
                vector2Parameters.add(Vector2ParameterJson(parameterJson))
                ++i
            }
        }
    }

    private fun readVector3Parameters(json: JSONObject) {
        val vector3ParametersJson: JSONObject = json.getJSONObject("vector3Parameters")
        if (vector3ParametersJson.has("vector3Parameter")) {
            val array: JSONArray = vector3ParametersJson.getJSONArray("vector3Parameter")
            var i: Int = 0
            val n: Int = array.length()
            while (i < n) {
                val parameterJson: JSONObject = array.getJSONObject(i)
                vector3Parameters.add(Vector3ParameterJson(parameterJson))
                ++i
            }
        }
    }

    private fun readVector4Parameters(json: JSONObject) {
        val vector4ParametersJson: JSONObject = json.getJSONObject("vector4Parameters")
        if (vector4ParametersJson.has("vector4Parameter")) {
            val array: JSONArray = vector4ParametersJson.getJSONArray("vector4Parameter")
            var i: Int = 0
            val n: Int = array.length()
            while (i < n) {
                val parameterJson: JSONObject = array.getJSONObject(i)
                vector4Parameters.add(Vector4ParameterJson(parameterJson))
                ++i
            }
        }
    }
}
