/*
 * Parses a whole map JSON into its static props and its collision geometry. Both keys must be
 * present, or construction throws.
 */
package projects.tanks.resources.types

import org.json.JSONObject

class MapJson(json: JSONObject) {

    var staticGeometry = ArrayList<PropJson>()

    var collisionGeometry: CollisionGeometryJson

    init {
        val staticGeometryArray = json.getJSONArray("staticGeometry")
        for (i in 0 until staticGeometryArray.length()) {
            staticGeometry.add(PropJson(staticGeometryArray.getJSONObject(i)))
        }

        collisionGeometry = CollisionGeometryJson(json.getJSONObject("collisionGeometry"))
    }
}
