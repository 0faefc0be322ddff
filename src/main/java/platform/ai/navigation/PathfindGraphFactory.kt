/*
 * Builds a navigation graph from convex polygons and returns one PathPolygon per input polygon
 * with its path nodes attached. build runs its passes in order: vertices are mapped to the
 * polygons that use them, edges are mapped by EdgeHash, links are gathered between shared
 * vertices, and then one PathNode per shared vertex is created and linked. Each pass reads the
 * maps that the earlier passes filled.
 */
package platform.ai.navigation

import alternativa.math.Vector3

class PathfindGraphFactory {

    fun build(polygons: List<ConvexPolygon>): List<PathPolygon> {
        val polygonMap = LinkedHashMap<Vector3Hash, MutableSet<PathPolygon>>()
        val convexPolygons = polygons.map {
            PathPolygon(it)
        }
        collectConvexMap(convexPolygons, polygonMap)

        // Collect edges map
        val edgeMap = LinkedHashMap<EdgeHash, MutableSet<Edge>>()
        collectEdgeMap(polygons, edgeMap)

        // Collect links
        val linkMap = LinkedHashMap<Vector3Hash, MutableSet<Vector3Hash>>()
        val crossLinkMap = LinkedHashMap<Vector3Hash, MutableSet<Vector3Hash>>()
        collectLinks(polygonMap, edgeMap, linkMap, crossLinkMap)

        // Create path nodes
        collectPathNodes(polygonMap, edgeMap, linkMap, crossLinkMap, LinkedHashMap<Vector3Hash, PathNode>())

        // The PathPolygons were filled in place through their pathNodes sets, so this list is the
        // result.
        return convexPolygons
    }

    private fun collectPathNodes(polygonMap: Map<Vector3Hash, Set<PathPolygon>>,
                                 edgeMap: Map<EdgeHash, Set<Edge>>,
                                 linkMap: Map<Vector3Hash, Set<Vector3Hash>>,
                                 crossLinkMap: Map<Vector3Hash, Set<Vector3Hash>>,
                                 pathNodeMap: MutableMap<Vector3Hash, PathNode>) {
        for ((p, polygons) in polygonMap) {
            if (!isPathVertex(p, polygonMap)) continue
            // getOrPut reuses any node that a link lookup already created, so each vertex gets one
            // PathNode shared by its polygons and its neighbours.
            val pathNode = pathNodeMap.getOrPut(p) { PathNode(p.origin) }
            for (polygon in polygons) {
                polygon.pathNodes.add(pathNode)
            }
            pathNode.polygons = polygons
            if (crossLinkMap.containsKey(p)) {
                pathNode.crossLinks = crossLinkMap[p]!!.map {
                    pathNodeMap.getOrPut(it) { PathNode(it.origin) }
                }.toSet()
            }
            if (linkMap.containsKey(p)) {
                pathNode.links = linkMap[p]!!.map {
                    pathNodeMap.getOrPut(it) { PathNode(it.origin) }
                }.toSet()
            }
        }
    }

    private fun collectLinks(polygonMap: Map<Vector3Hash, Set<PathPolygon>>,
                             edgeMap: Map<EdgeHash, Set<Edge>>,
                             linkMap: MutableMap<Vector3Hash, MutableSet<Vector3Hash>>,
                             crossLinkMap: MutableMap<Vector3Hash, MutableSet<Vector3Hash>>) {
        for ((k, v) in edgeMap) {
            if (!isPathVertex(k.start, polygonMap)) continue
            if (!isPathVertex(k.end, polygonMap)) continue

            // Several Edges under one EdgeHash make a cross link, stored in both directions; every
            // edge between path vertices also becomes a simple link in both directions.
            if (v.size > 1) {
                crossLinkMap.getOrPut(k.start) { LinkedHashSet<Vector3Hash>() }.add(k.end)
                crossLinkMap.getOrPut(k.end) { LinkedHashSet<Vector3Hash>() }.add(k.start)
            }

            // Simple links
            linkMap.getOrPut(k.start) { LinkedHashSet<Vector3Hash>() }.add(k.end)
            linkMap.getOrPut(k.end) { LinkedHashSet<Vector3Hash>() }.add(k.start)
        }
    }

    /**
     * Only vertices shared by two or more polygons count; for two triangles joined along one edge,
     * the two shared corners qualify and the two outer corners do not. A vertex missing from
     * polygonMap makes the !! throw.
     */
    private fun isPathVertex(v: Vector3Hash, polygonMap: Map<Vector3Hash, Set<PathPolygon>>) = polygonMap[v]!!.size > 1

    private fun collectConvexMap(polygons: List<PathPolygon>, polygonMap: MutableMap<Vector3Hash, MutableSet<PathPolygon>>) {
        polygons.forEach {

            for (v in it.primitive.vertices) {
                val vh = Vector3Hash(v)
                polygonMap.getOrPut(vh) { LinkedHashSet<PathPolygon>() }.add(it)
            }
        }
    }

    private fun collectEdgeMap(polygons: List<ConvexPolygon>, edgeMap: MutableMap<EdgeHash, MutableSet<Edge>>) {
        polygons.forEach {
            val size = it.vertices.size

            // Adjacent pairs
            for (i in 1 until size) {
                collectEdgeMap(it.vertices[i - 1], it.vertices[i], edgeMap)
            }

            // Last -> first
            collectEdgeMap(it.vertices.last(), it.vertices.first(), edgeMap)
        }
    }

    private fun collectEdgeMap(from: Vector3, to: Vector3, edgeMap: MutableMap<EdgeHash, MutableSet<Edge>>) {
        val edge = Edge(from, to)
        val edgeHash = EdgeHash(edge)
        edgeMap.getOrPut(edgeHash) { LinkedHashSet<Edge>() }.add(edge)
    }

}
