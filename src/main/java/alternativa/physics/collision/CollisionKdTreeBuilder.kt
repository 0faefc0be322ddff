package alternativa.physics.collision

import alternativa.math.AABB
import com.carrotsearch.hppc.FloatArrayList

/**
 * Строитель KD-дерева, которое используется для пространственного разделения примитивов для эффективных проверок на пересечение.
 */
object CollisionKdTreeBuilder {

    /**
     * Half-width of the band around each split coordinate. It is read on every build, so changing
     * it affects all later trees.
     */
    var epsilon = 0.1f

    /**
     * All builder state lives in a singleton and is reused across nodes and builds, so two builds
     * must not run at the same time.
     */
    private var splitAxis = -1
    private val shrinkedNodeAABB = AABB()
    private val splitCoordsX = FloatArrayList()
    private val splitCoordsY = FloatArrayList()
    private val splitCoordsZ = FloatArrayList()
    private var minSplitCost: Float = 0.toFloat()
    /**
     * Indexed by axis 0, 1, 2. fillSplitCoordinates fills these lists for each node, and splitNode
     * empties them before the next node.
     */
    private val axisSplitCoords = arrayListOf(splitCoordsX, splitCoordsY, splitCoordsZ)
    private var splitCoord: Float = 0.toFloat()

    /**
     * Строит KD-дерево.
     * @param shapes
     * Примитивы, для которых строится дерево.
     * @param minRootBoundBox
     * Bounding box, которые будет использоваться в качестве корневого узла.
     * Может использоваться для создания статического дерева, в то время когда пересечь мир разделяют только динамические примитивы.
     * Если параметр опущен, то границы дерева определяются по примитивам.
     * @param excludedAxis
     * Ось, которая будет обойдена разделением. Если не указана, то все оси могут быть использованы для разделения.
     * @return Построенное KD-дерево.
     */
    fun build(shapes: List<CollisionShape>, minRootBoundBox: AABB? = null, excludedAxis: Int = -1): CollisionKdNode {
        // toMutableList makes a copy, so the sorting and sublisting in splitNode never reorder the
        // caller's list.
        val result = CollisionKdNode(shapes.toMutableList())
        if (minRootBoundBox != null) {
            result.aabb.copyFrom(minRootBoundBox)
        }
        // The root box is the union of minRootBoundBox and every shape box, so it never ends up
        // smaller than minRootBoundBox.
        val size = shapes.size
        for (i in 0..size - 1) {
            val shape = shapes[i]
            result.aabb.add(shape.aabb)
        }
        // An excludedAxis of -1 matches none of the axes 0..2, so every axis may be split. An
        // empty shapes list leaves the root as a leaf.
        splitNode(result, excludedAxis)
        return result
    }
    
    /**
     * Производит разделение узла дерева.
     * @param parent
     * Узел дерева, для которого проводится разделение.
     * @param axis
     * Ось, которая будет обойдена разделением.
     */
    private fun splitNode(parent: CollisionKdNode, axis: Int) {
        if (parent.shapes.isEmpty()) {
            return
        }
        fillSplitCoordinates(parent, axis)
        // Reset for each node, because these fields are shared by all recursion levels.
        splitAxis = -1
        minSplitCost = Float.MAX_VALUE
        for (a in 0..2) {
            if (a != axis) {
                checkNodeAxis(parent, a)
                // The candidate lists are only ever appended to, so they must be empty before the
                // next node collects its candidates. The excluded axis is never filled.
                axisSplitCoords[a].clear()
            }
        }
        if (splitAxis < 0) {
            // Нет вариантов разделения
            return
        }
        parent.axis = splitAxis
        parent.coord = splitCoord
        val leftOffset = splitCoord - epsilon
        val rightOffset = splitCoord + epsilon
        val shapesList = parent.shapes
        // checkNodeAxis rejects any split where a shape spans the whole band. A shape starting
        // left of the band therefore ends at or before the band's right edge, so this sorted
        // prefix is exactly the left group.
        shapesList.sortBy { it.aabb.min[splitAxis] }
        var index = 0
        while (index < parent.shapes.size) {
            if (parent.shapes[index].aabb.min[splitAxis] >= leftOffset) {
                // Дальше идут примитивы, не лежащие левее полосы
                break
            }
            index++
        }
        val leftShapes = parent.shapes.subList(0, index)
        val middleStartIndex = index
        var middleList: MutableList<CollisionShape> = parent.shapes.subList(middleStartIndex, parent.shapes.size)
        // The remaining shapes start at or after the band's left edge. Sorting them by max puts
        // the in-band shapes first and the right-hand shapes after. The sort goes through a
        // subList view, so it reorders parent.shapes in place.
        middleList.sortBy { it.aabb.max[splitAxis] }
        while (index < parent.shapes.size) {
            if (parent.shapes[index].aabb.max[splitAxis] > rightOffset) {
                // Дальше идут примитивы, лежащие правее полосы
                break
            }
            index++
        }
        val middleShapes = parent.shapes.subList(middleStartIndex, index)
        val rightStartIndex = if (index > middleStartIndex) index else middleStartIndex
        val rightShapes = parent.shapes.subList(rightStartIndex, parent.shapes.size)
        middleList = middleShapes
        // All these lists are subList views over one backing list. The node itself keeps only the
        // in-band shapes.
        parent.shapes = middleList
        // rightNode takes the shapes below the band and gets its box clipped to max = splitCoord.
        // leftNode takes the shapes above the band and gets min = splitCoord.
        parent.rightNode = CollisionKdNode(leftShapes)
        parent.rightNode.parent = parent
        parent.rightNode.aabb.copyFrom(parent.aabb)
        parent.leftNode = CollisionKdNode(rightShapes)
        parent.leftNode.parent = parent
        parent.leftNode.aabb.copyFrom(parent.aabb)
        parent.leftNode.aabb.min[splitAxis] = splitCoord
        parent.rightNode.aabb.max[splitAxis] = splitCoord
        // splitAxis and splitCoord must be read before this point, because the recursive calls
        // overwrite them.
        if (parent.rightNode.shapes.isNotEmpty()) {
            splitNode(parent.rightNode, axis)
        }
        if (parent.leftNode.shapes.isNotEmpty()) {
            splitNode(parent.leftNode, axis)
        }
    }
    
    /**
     * Проверяет все точки пересечения для заданной оси.
     * @param parent
     * Узел дерева.
     * @param axis
     * Ось, для которой ищется разделение.
     */
    private fun checkNodeAxis(parent: CollisionKdNode, axis: Int) {
        // The cost of a candidate is leftObjects * leftVolume + rightObjects * rightVolume, with
        // the node volume divided in proportion to the coordinate. In-band shapes add nothing to
        // the cost.
        val volume = parent.aabb.volume
        val nodeStart = parent.aabb.min[axis]
        val size = parent.aabb.max[axis] - nodeStart
        val coords = axisSplitCoords[axis]
        var splitCoord: Float
        var index = 0
        val numCoords = coords.size()
        while (index < numCoords) {
            splitCoord = coords[index]
            // NaN marks a coordinate that already falls inside an earlier candidate's band.
            if (java.lang.Float.isNaN(splitCoord)) {
                index++
                continue
            }
            // Это координата разреза
            val min = splitCoord - epsilon
            val max = splitCoord + epsilon
            var leftObjects = 0
            var rightObjects = 0
            var regularSplit = true
            // Подсчет количества примитивов с обоих сторон от полосы
            val numShapes = parent.shapes.size
            for (i in 0..numShapes - 1) {
                val aabb = parent.shapes[i].aabb
                if (aabb.max[axis] <= max) {
                    // В левой части полосы или в полосе
                    if (aabb.min[axis] < min) {
                        // Слева от полосы
                        leftObjects++
                    }
                } else if (aabb.min[axis] >= min) {
                    // Справа от полосы
                    rightObjects++
                } else { // Есть пересечения
                    // A shape crossing the whole band would belong to both sides, so this
                    // coordinate is not a candidate.
                    regularSplit = false
                    break
                }
            }
            // Skipped when every shape lies in the band, since such a split separates nothing.
            // Also skipped when every shape goes to one child whose box would stay the same.
            val sameChild = (rightObjects == numShapes && splitCoord <= nodeStart) ||
                (leftObjects == numShapes && splitCoord >= parent.aabb.max[axis])
            if (regularSplit && !sameChild && (leftObjects > 0 || rightObjects > 0)) {
                // For example, with volume 100, an axis span of 0..10 and a split at 3, leftVolume
                // is 30 and rightVolume is 70. With 2 shapes on the left and 5 on the right, the
                // cost is 2*30 + 5*70 = 410.
                val leftVolume = volume * (splitCoord - nodeStart) / size
                val rightVolume = volume - leftVolume
                val cost = leftObjects * leftVolume + rightVolume * rightObjects
                // Выбор варианта с наименьшими затратами
                if (cost < minSplitCost) {
                    splitAxis = axis
                    minSplitCost = cost
                    CollisionKdTreeBuilder.splitCoord = splitCoord
                }
            }
            // Убираем близко лежащие координаты в пределах полосы
            var i = index + 1
            // Later candidates within epsilon of this one are marked NaN, so each band is
            // evaluated once and the first coordinate found wins.
            val count = coords.size() - 1
            while (i <= count) {
                if (coords[i] >= splitCoord - epsilon && coords[i] <= splitCoord + epsilon) {
                    coords[i] = java.lang.Float.NaN
                }
                if (i == count) {
                    break
                }
                i++
            }
            index++
        }
    }


    /**
     * Собирает возможные координаты разреза по координатам примитивов узла.
     * @param parent
     * Узел дерева.
     * @param axis
     * Ось, которая будет обойдена разделением.
     */
    private fun fillSplitCoordinates(parent: CollisionKdNode, axis: Int) {
        // Shrinking the box by epsilon stops the faces of wide shapes that lie within epsilon of
        // the node boundary from being proposed as cuts.
        shrinkedNodeAABB.copyFrom(parent.aabb)
        shrinkedNodeAABB.inflate(-epsilon)
        val doubleEpsilon = 2 * epsilon
        val shapes = parent.shapes
        val numShapes = shapes.size
        for (i in 0..numShapes - 1) {
            val aabb = shapes[i].aabb
            for (a in 0..2) {
                if (a == axis) {
                    continue
                }
                val minCoord = aabb.min[a]
                val maxCoord = aabb.max[a]
                // A shape no wider than 2*epsilon fits inside one band. For example, with epsilon
                // 0.1, a shape at min 4.95, max 5.1 (width 0.15) and away from the node edges
                // gives the candidate 5.025.
                if (maxCoord - minCoord <= doubleEpsilon) {
                    // Достаточно узкое, попадает в полосу разреза
                    if (minCoord <= shrinkedNodeAABB.min[a]) {
                        // В левой части - разрезаем у левого края узла
                        axisSplitCoords[a].add(parent.aabb.min[a])
                    } else if (maxCoord >= shrinkedNodeAABB.max[a]) { // В правой части
                        // Разрезаем у правого края узла
                        axisSplitCoords[a].add(parent.aabb.max[a])
                    } else { // В центральной части - разрезаем в центре примитива
                        axisSplitCoords[a].add((minCoord + maxCoord) * 0.5f)
                    }
                } else { // Широкое. Добавляем координаты начала и конца
                    if (minCoord > shrinkedNodeAABB.min[a]) {
                        axisSplitCoords[a].add(minCoord)
                    }
                    if (maxCoord < shrinkedNodeAABB.max[a]) {
                        axisSplitCoords[a].add(maxCoord)
                    }
                }
            }
        }
    }

}
