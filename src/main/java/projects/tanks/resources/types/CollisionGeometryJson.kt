/*
 * Builds a map's three collision shape lists from one JSON object. Each entry is parsed by its own
 * shape class, and array order is kept.
 */
package projects.tanks.resources.types

import org.json.JSONObject

class CollisionGeometryJson(json: JSONObject) {

    val boxes = ArrayList<CollisionBoxJson>()

    val planes = ArrayList<CollisionPlaneJson>()

    val triangles = ArrayList<CollisionTriangleJson>()

    /**
     * All three arrays are required, and a missing key makes getJSONArray throw. An empty array
     * just leaves its list empty.
     */
    init {
        val boxesArray = json.getJSONArray("boxes")
        for (i in 0 until boxesArray.length()) {
            boxes.add(CollisionBoxJson(boxesArray.getJSONObject(i)))
        }

        val planesArray = json.getJSONArray("planes")
        for (i in 0 until planesArray.length()) {
            planes.add(CollisionPlaneJson(planesArray.getJSONObject(i)))
        }

        val trianglesArray = json.getJSONArray("triangles")
        for (i in 0 until trianglesArray.length()) {
            triangles.add(CollisionTriangleJson(trianglesArray.getJSONObject(i)))
        }
    }
}
