/*
 * Parses a JSON navigation description into convex polygons, links them into a pathfinding graph
 * and clusters that graph into the provider behind the public pathfinder. init must receive the
 * JSON string before pathfinder is used. It reads a "convexes" array whose entries each hold a
 * "vertices" array of x, y, z objects. After initComponent, the toggle action shows both debug
 * wireframes while the key is held.
 */
package alternativa.tanks.battle.tutorial.bots

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.objects.WireframeMesh
import alternativa.math.Vector3
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.GameActionEvent
import alternativa.tanks.input.GameActionId
import org.json.JSONArray
import org.json.JSONObject
import platform.ai.navigation.ConvexPolygon
import platform.ai.navigation.PathPolygon
import platform.ai.navigation.PathfindGraphFactory
import platform.ai.navigation.Pathfinder
import platform.ai.navigation.PolygonProviderClusterizer
import projects.tanks.resources.types.getFloat

class NavigationData : EntityComponent() {

    enum class Action : GameActionId {
        TOGGLE_NAVMESH
    }

    lateinit var pathfinder: Pathfinder
    lateinit var navMeshVisual: Object3D
    lateinit var crossLinksVisual: Object3D

    /**
     * Steps run in dependency order: the polygons feed the graph factory, its links feed the
     * clusterizer, and the clusterizer becomes the pathfinder's polygon provider. If a JSON key is
     * missing or malformed, the org.json getters throw and pathfinder is not replaced.
     */
    fun init(navigationData: String) {
        val json = JSONObject(navigationData)
        val convexes = getConvexes(json)
        val links = PathfindGraphFactory().build(convexes)
        val provider = PolygonProviderClusterizer(links)
        pathfinder = Pathfinder(provider)
    }

    override fun initComponent() {
        input.addActionBinding(Action.TOGGLE_NAVMESH, ::toggleNavMesh)
    }

    /**
     * Visibility follows the press state, so the overlays show only while the action is held. Both
     * visuals are lateinit and must be assigned before this first fires.
     */
    private fun toggleNavMesh(e: GameActionEvent) {
        navMeshVisual.visible = e.isPressed
        crossLinksVisual.visible = e.isPressed
    }

    private fun getConvexes(json: JSONObject): List<ConvexPolygon> {
        val jsonArray = json.getJSONArray("convexes")
        return jsonArray.map { polygon ->
            val vertices = polygon.getJSONArray("vertices")
            ConvexPolygon(vertices.map { v -> getVector(v) })
        }
    }

    /**
     * Iterates by index and reads each element with getJSONObject, so every entry must be a JSON
     * object. An empty array yields an empty list.
     */
    private inline fun <T> JSONArray.map(action: (JSONObject) -> T): List<T> {
        val list = mutableListOf<T>()
        for (i in 0 until length()) {
            val jsonObject = getJSONObject(i)
            list.add(action.invoke(jsonObject))
        }
        return list
    }

    private fun getVector(v: JSONObject): Vector3 {
        val x: Float = v.getFloat("x")
        val y: Float = v.getFloat("y")
        val z: Float = v.getFloat("z")
        return Vector3(x, y, z)
    }

    private fun createNavMeshVisual(convexes: List<ConvexPolygon>) {
        val lines = mutableListOf<Pair<Vector3, Vector3>>()
        for (polygon in convexes) {
            // Each vertex adds the edge to its successor, and the last index wraps to the first. A
            // polygon with n vertices gives n closed edges, for example 3 for a triangle.
            for (i in polygon.vertices.indices) {
                if (i != polygon.vertices.lastIndex) {
                    val start = polygon.vertices[i]
                    val end = polygon.vertices[i + 1]
                    // Coordinates are remapped as (x, -z, y) and scaled by 100, so a vertex (1, 2,
                    // 3) is drawn at (100, -300, 200).
                    lines += Pair(
                            Vector3(start.x, -start.z, start.y).scale(100f),
                            Vector3(end.x, -end.z, end.y).scale(100f))
                } else {
                    val start = polygon.vertices.last()
                    val end = polygon.vertices.first()
                    lines += Pair(
                            Vector3(start.x, -start.z, start.y).scale(100f),
                            Vector3(end.x, -end.z, end.y).scale(100f))
                }
            }
        }
        navMeshVisual = WireframeMesh(lines, 0xFFFF0000.toInt(), 1f)
        world.addObject(navMeshVisual)
    }

    private fun createCrossLinksVisual(pathPolygons: List<PathPolygon>) {
        val lines = mutableListOf<Pair<Vector3, Vector3>>()
        pathPolygons.forEach { polygon ->
            for (node in polygon.pathNodes) {
                for (crossLink in node.crossLinks) {
                    val start = node.position
                    val end = crossLink.position
                    lines += Pair(
                            Vector3(start.x, -start.z, start.y).scale(100f),
                            Vector3(end.x, -end.z, end.y).scale(100f))
                }
            }
        }
        crossLinksVisual = WireframeMesh(lines, 0xFF000000.toInt(), 3f)
        world.addObject(crossLinksVisual)
    }
}
