/*
 * Speeds up polygon lookup by putting polygons into square cells 100 units wide on the x-z plane,
 * built once at construction. A lookup then searches only the cell under the queried position with
 * the inherited selectPolygon, and a position whose cell holds no polygon gets null.
 */
package platform.ai.navigation

import alternativa.math.Vector3

/**
 * Uses square shape simple clusterizer to find polygon by position
 */
class PolygonProviderClusterizer(polygons: List<PathPolygon>) : PolygonProviderSimple(polygons) {

    private val clusterSize: Float = 100f
    private val polygonClusters = LinkedHashMap<Long, MutableSet<PathPolygon>>()

    init {
        prepare()
    }

    override fun getPolygon(pos: Vector3): PathPolygon? {
        // Select polygon among those in the position's cluster
        return selectPolygon(pos, getPolygons(pos.x, pos.z))
    }

    fun getPolygons(x: Float, z: Float): Set<PathPolygon> {
        val key = getKey(x, z)
        return if (polygonClusters.containsKey(key)) polygonClusters[key]!! else LinkedHashSet()
    }

    private fun prepare() {
        // Stepping every half cell over bounds grown by half a cell means no cell the polygon
        // overlaps is skipped; for minX 0 and maxX 120, gx visits -50, 0, 50, 100 and 150, giving
        // grid columns 0 and 1.
        val gs = clusterSize * 0.5f
        for (polygon in polygons) {

            // Expand by grid size
            var gx = polygon.bounds.minX - gs
            while (gx <= polygon.bounds.maxX + gs) {

                // Collect grid cells
                var gz = polygon.bounds.minZ - gs
                while (gz <= polygon.bounds.maxZ + gs) {
                    val key = getKey(gx, gz)

                    var cluster = polygonClusters[key]
                    if (cluster == null) {
                        cluster = LinkedHashSet<PathPolygon>()
                        polygonClusters[key] = cluster
                    }

                    cluster.add(polygon)
                    gz += gs
                }
                gx += gs
            }
        }
    }

    fun getKey(x: Float, z: Float): Long {
        val gridX = (x / clusterSize).toLong()
        return (gridX shl 32) + (z / clusterSize).toLong()
    }
}
