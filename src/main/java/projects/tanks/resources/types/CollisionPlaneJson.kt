/*
 * Reads a plane collision shape: the inherited placement plus width and length floats.
 */
package projects.tanks.resources.types

import org.json.JSONObject

class CollisionPlaneJson(json: JSONObject) : CollisionShapeJson(json) {

    val width = json.getFloat("width")

    val length = json.getFloat("length")
}
