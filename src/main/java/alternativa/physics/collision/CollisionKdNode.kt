package alternativa.physics.collision

import alternativa.math.AABB

/**
 * A node whose axis is -1 is a leaf. Once split, shapes holds only the shapes lying within epsilon
 * of coord, and the two child nodes hold the shapes on either side.
 */
class CollisionKdNode(
        /**
         * Коллекции примитивов, которые находятся в листе.
         */
        var shapes: MutableList<CollisionShape>) {
    /**
     * Координата разреза.
     */
    var coord: Float = 0.toFloat()
    /**
     * Описанный объем для примитивов.
     */
    val aabb: AABB = AABB()
    /**
     * Ссылка на родительский узел.
     */
    var parent = NULL
    /**
     * Ссылка на узел, который содержит примитивы пересекающие ось разреза.
     */
    var splitNode = NULL
    /**
     * Ось в которой происходит разрез.
     */
    var axis = -1
    /**
     * Ссылка на левую часть разреза.
     */
    var leftNode = NULL
    /**
     * Ссылка на правую часть разреза.
     */
    var rightNode = NULL

    /**
     * Prints this node, then its subtree depth-first in the order middle, left, right. Absent
     * children are recognised by comparing them with the shared NULL sentinel.
     */
    fun trace() {
        println("$aabb, axis: $axis, coord: $coord, shapes: ${shapes.size}, left: ${leftNode != NULL}, right: ${rightNode != NULL}, middle: ${splitNode != NULL}")
        if (splitNode != NULL) {
            splitNode.trace()
        }
        if (leftNode != NULL) {
            leftNode.trace()
        }
        if (rightNode != NULL) {
            rightNode.trace()
        }
    }

    /**
     * NULL is one shared instance standing for "no node". Writing to its fields or its shapes list
     * would affect every node that points at it.
     */
    companion object {

        /**
         * Пустой KD-узел.
         */
        val NULL = CollisionKdNode(ArrayList())
    }

}
