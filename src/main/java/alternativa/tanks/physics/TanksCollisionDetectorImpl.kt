/*
 * Detects collisions for tank bodies against a static world kept in a kd-tree and against each
 * other, and casts rays through both. buildKdTree must run first. It binds every static shape to
 * one immovable body, builds the tree, and moves shapes held on inner nodes into per-node split
 * trees, which the queries descend when a shape or ray crosses that node's plane. getBodyContacts
 * walks the registered tank bodies, gathering static contacts through the tree and pairwise
 * contacts through getContacts, which picks a Collider from the OR of the two shape type flags.
 * raycast combines a tree walk (raycastStatic) with a linear scan over tank shapes
 * (raycastDynamic) and keeps the nearer hit. Scratch fields such as shapeContacts, _o, _time and
 * the RayHit buffers are reused by every call, so calls on one instance must not overlap.
 */
package alternativa.tanks.physics

import alternativa.math.AABB
import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.BodyContact
import alternativa.physics.ShapeContact
import alternativa.physics.collision.Collider
import alternativa.physics.collision.CollisionKdNode
import alternativa.physics.collision.CollisionKdTreeBuilder
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.physics.collision.colliders.BoxBoxCollider
import alternativa.physics.collision.colliders.BoxRectCollider
import alternativa.physics.collision.colliders.BoxSphereCollider
import alternativa.physics.collision.colliders.BoxTriangleCollider
import alternativa.physics.collision.types.RayHit

class TanksCollisionDetectorImpl : TanksCollisionDetector {

    /**
     * Keyed by the bitwise OR of two shape type flags, so a pair maps to the same collider in
     * either order: box-box is 1, box-sphere 3, box-rect 5 and box-triangle 9.
     */
    private val colliders = HashMap<Int, Collider>()
    /**
     * Scratch hit for hasStaticHit, cleared after each use.
     */
    private val _rayHit = RayHit()
    /**
     * Entry and exit ray parameters filled by getRayBoundBoxIntersection and then clamped in
     * raycastStatic.
     */
    private val _time = MinMax()
    /**
     * Receives the normal from shape.raycast; it is copied into a result only when that hit is the
     * nearest so far.
     */
    private val _normal = Vector3()
    /**
     * Shared point buffer. It holds the ray's entry into the tree in raycastStatic, then the
     * crossing point of each split plane in testRayAgainstNode.
     */
    private val _o = Vector3()
    /**
     * Holds the dynamic hit inside raycast so it can be compared with the static one; it is
     * cleared before raycast returns.
     */
    private val _dynamicRayHit = RayHit()
    /**
     * Bounding box of the whole ray segment, rebuilt on every raycastDynamic call.
     */
    private val _rayAABB = AABB()
    /**
     * Shared buffer for the contacts of one body or body pair; each user turns its entries into a
     * BodyContact or disposes them, then clears it.
     */
    private val shapeContacts = ArrayList<ShapeContact>()

    /**
     * Root of the static tree; it stays NULL until buildKdTree runs.
     */
    var tree: CollisionKdNode = CollisionKdNode.NULL
        private set

    override val tankBodies = ArrayList<TankBody>()

    /**
     * Every registered pair includes a box (type 1); any other pair has no entry in colliders.
     */
    init {

        setCollider(1, 1, BoxBoxCollider(COLLIDER_EPSILON))
        setCollider(1, 4, BoxRectCollider(COLLIDER_EPSILON))
        setCollider(1, 8, BoxTriangleCollider(COLLIDER_EPSILON))
        setCollider(1, 2, BoxSphereCollider())
    }

    /**
     * Owner given to every static shape in buildKdTree and used as body2 of every static
     * BodyContact; only its movable flag is set here.
     */
    private val staticBody: Body = createStaticBody()

    /**
     * Each static shape gets its body set and its AABB computed before the builder sorts shapes by
     * their bounds. minBoundBox is passed straight to the builder.
     */
    fun buildKdTree(collisionShapes: List<CollisionShape>, minBoundBox: AABB? = null) {
        for (shape in collisionShapes) {
            shape.body = staticBody
            shape.calculateAABB()
        }

        tree = CollisionKdTreeBuilder.build(collisionShapes, minBoundBox)
        var maxShapes = 0
        val list = ArrayList<CollisionShape>()
        // Shapes held by inner nodes are moved into a split tree that does not split on the node's axis
        forEach(tree) {
            // Leaves (axis -1) keep their shapes. Inner nodes that hold shapes get a split tree
            // built from them and are left with one shared empty list, so lookups reach those
            // shapes only through splitNode.
            if (!(it.axis == -1 || it.shapes.isEmpty())) {
                it.splitNode = CollisionKdTreeBuilder.build(it.shapes, excludedAxis = it.axis)
                it.shapes = list
            }
        }
        forEach(tree) {
            maxShapes = Math.max(maxShapes, it.shapes.size)
        }
    }

    /**
     * Post-order walk: the split tree, then the left and right subtrees, then the node itself. The
     * action runs after the recursion, so a split tree the action creates in buildKdTree is not
     * visited in that same pass.
     */
    private fun forEach(node: CollisionKdNode, action: (CollisionKdNode) -> Unit) {
        if (node.axis != -1) {
            if (node.splitNode != CollisionKdNode.NULL) {
                forEach(node.splitNode, action)
            }

            forEach(node.leftNode, action)
            forEach(node.rightNode, action)
        }
        action(node)
    }

    private fun setCollider(type1: Int, type2: Int, collider: Collider) {
        // A later call for the same type pair replaces the earlier collider.
        colliders[type1 or type2] = collider
    }

    private fun createStaticBody(): Body {
        return Body(1f, Matrix3(), 10000000000f).also { it.movable = false }
    }

    override fun addTankBody(tankBody: TankBody) {
        // A new body reports no static contacts until the next getBodyContacts.
        tankBody.hasContactsWithStatic = false
        tankBodies.add(tankBody)
    }

    override fun removeTankBody(tankBody: TankBody) {
        // Swap-and-pop removal: the last body fills the freed slot, so order is not kept. For
        // example, removing A from [A, B, C] leaves [C, B]. Only the first occurrence is removed,
        // and a body not in the list is ignored.
        val indexOf = tankBodies.indexOf(tankBody)
        if (indexOf > -1) {
            tankBodies[indexOf] = tankBodies.last()
            tankBodies.removeAt(tankBodies.lastIndex)
        }
    }

    override fun getBodyContacts(contacts: ArrayList<BodyContact>) {
        // Every penetratedBodies list is cleared before any pair is tested, because each accepted
        // pair adds to both bodies' lists. Results are appended to contacts, which is not emptied
        // here.
        var i = 0
        val size = tankBodies.size
        while (i < size) {
            tankBodies[i].penetratedBodies.clear()
            i++
        }
        i = 0
        val last = tankBodies.size - 1
        while (i <= last) {
            val body = tankBodies[i]
            val contactCountBefore = contacts.size
            getContactsWithStatic(body, contacts)
            // True only if this body added a static BodyContact in this pass; a frozen body adds
            // none and so gets false.
            body.hasContactsWithStatic = (contacts.size > contactCountBefore)
            // Starting at i + 1 tests each unordered pair once. With three bodies the pairs are
            // (0,1), (0,2) and (1,2).
            getContactsWithOtherBodies(body, i + 1, contacts)
            i++
        }
    }

    override fun getShapeContactsWithStatic(primitive: CollisionShape, contacts: ArrayList<ShapeContact>) {
        // Contacts of a single shape against the static tree, appended as shape contacts without a
        // BodyContact around them.
        getShapeNodeCollisions(tree, primitive, contacts)
    }

    /**
     * A frozen body is skipped. The contacts of all of the body's static shapes are merged into
     * one BodyContact against staticBody.
     */
    private fun getContactsWithStatic(tankBody: TankBody, contacts: ArrayList<BodyContact>) {
        if (!tankBody.body.frozen) {

            for (shape in tankBody.staticShapes){
                getShapeNodeCollisions(tree, shape, shapeContacts)
            }

            if (shapeContacts.isNotEmpty()) {
                val contact = BodyContact.create()
                contact.body1 = tankBody.body
                contact.body2 = staticBody
                contact.setShapeContacts(shapeContacts)
                // Emptied so the shared buffer starts clean for the next body or pair.
                shapeContacts.clear()
                contacts.add(contact)
            }
        }
    }

    /**
     * Pairs tankBody with every body from nextBodyIndex on. A pair is skipped when both bodies are
     * frozen or their AABBs are apart by more than AABB_EPSILON. The narrow phase tests only the
     * two tankCollisionBox shapes.
     */
    private fun getContactsWithOtherBodies(tankBody: TankBody, nextBodyIndex: Int, bodyContacts: ArrayList<BodyContact>) {
        var i = nextBodyIndex
        val size = tankBodies.size
        while (i < size) {
            val body = tankBodies[i]
            val body1 = tankBody.body
            val body2 = body.body
            if ((body1.frozen && body2.frozen)
                    || !body1.aabb.intersects(body2.aabb, AABB_EPSILON)) {
                i++
                continue
            }
            getContacts(tankBody.tankCollisionBox, body.tankCollisionBox, shapeContacts)
            if (shapeContacts.size > 0) {
                var ok1 = true
                var ok2 = true
                // Each body's filter is asked with itself as the first argument; a rejection from
                // either side drops the pair.
                var filter = body1.postCollisionFilter
                if (filter != null) {
                    if (!filter.considerBodies(body1, body2)) {
                        ok1 = false
                    }
                }

                filter = body2.postCollisionFilter
                if (filter != null) {
                    if (!filter.considerBodies(body2, body1)) {
                        ok2 = false
                    }
                }

                if (ok1 && ok2) {
                    val contact = BodyContact.create()
                    contact.body1 = body1
                    contact.body2 = body2
                    contact.setShapeContacts(shapeContacts)
                    bodyContacts.add(contact)
                    // Both sides record the other body, which is why getBodyContacts clears every
                    // list first.
                    tankBody.penetratedBodies.add(body2)
                    body.penetratedBodies.add(body1)
                } else {
                    // Contacts from a rejected pair are disposed before the shared buffer is
                    // cleared below.
                    for (shapeContact in shapeContacts) {
                        shapeContact.dispose()
                    }
                }
                shapeContacts.clear()
            }
            i++
        }
    }

    /**
     * Three cheap rejections come before the collider: no shared collisionGroup bit, the same
     * owning body, or AABBs separated beyond AABB_EPSILON. getValue throws for a type pair that
     * has no registered collider.
     */
    override fun getContacts(shape1: CollisionShape, shape2: CollisionShape, contacts: ArrayList<ShapeContact>) {
        if ((shape1.collisionGroup and shape2.collisionGroup) == 0 || shape1.body == shape2.body || !shape1.aabb.intersects(shape2
                .aabb, AABB_EPSILON)) {
            return
        }
        val collider = colliders.getValue(shape1.type or shape2.type)
        collider.getContacts(shape1, shape2, contacts)
    }

    /**
     * Uses the same rejections and lookup as getContacts, but only asks whether a collision
     * exists, without building contacts.
     */
    override fun haveContact(shape1: CollisionShape, shape2: CollisionShape): Boolean {
        if ((shape1.collisionGroup and shape2.collisionGroup) == 0 || shape1.body == shape2.body || !shape1.aabb.intersects(shape2
                .aabb, AABB_EPSILON)) {
            return false
        }
        val collider = colliders.getValue(shape1.type or shape2.type)
        return collider.haveCollision(shape1, shape2)
    }

    /**
     * The static hit is written straight into result and the dynamic one into _dynamicRayHit. When
     * both hit, the smaller t wins; on a tie the static hit stays.
     */
    override fun raycast(origin: Vector3, direction: Vector3, rayLength: Float,
                         collisionGroup: Int, result: RayHit, filter: IRayCollisionFilter?): Boolean {
        val staticHit = raycastStatic(origin, direction, rayLength, collisionGroup, result, filter)
        val dynamicHit = raycastDynamic(origin, direction, rayLength, collisionGroup, _dynamicRayHit, filter)
        if (!dynamicHit && !staticHit) return false
        if (dynamicHit && staticHit) {
            if (result.t > _dynamicRayHit.t) {
                result.copy(_dynamicRayHit)
            }
            _dynamicRayHit.clear()
            return true
        }
        if (staticHit) {
            // dynamic is not
            _dynamicRayHit.clear()
            return true
        } else {
            // dynamic is true
            result.copy(_dynamicRayHit)
            _dynamicRayHit.clear()
            return true
        }
    }

    /**
     * Clips the ray to the root bounds, then walks the tree over the clipped range. Example:
     * origin x=-10, direction (1,0,0), root x range 0..100, y and z inside the box, rayLength 50.
     * This gives min 10 and max 110; max is cut to 50 and the walk starts at x=0.
     */
    override fun raycastStatic(origin: Vector3, direction: Vector3, rayLength: Float, collisionGroup: Int, result: RayHit, filter: IRayCollisionFilter?): Boolean {
        val rayBoundBoxIntersection = getRayBoundBoxIntersection(origin, direction, tree.aabb, _time)
        if (!rayBoundBoxIntersection) {
            return false
        }
        // The box lies entirely behind the origin, or starts beyond rayLength.
        if (_time.max < 0f || _time.min > rayLength) {
            return false
        }
        // The origin is inside the box, so the walk starts at the origin itself.
        if (_time.min <= 0f) {
            _time.min = 0f
            _o.x = origin.x
            _o.y = origin.y
            _o.z = origin.z
        } else {
            _o.x = origin.x + _time.min * direction.x
            _o.y = origin.y + _time.min * direction.y
            _o.z = origin.z + _time.min * direction.z
        }

        if (_time.max > rayLength) {
            _time.max = rayLength
        }

        // shape.raycast is given no length, so a hit beyond rayLength is dropped here.
        return testRayAgainstNode(tree, origin, _o, direction, collisionGroup, _time.min, _time.max, filter, result) && result.t <= rayLength
    }

    override fun hasStaticHit(origin: Vector3, direction: Vector3, rayLength: Float, collisionGroup: Int, filter: IRayCollisionFilter?): Boolean {
        // Reuses _rayHit and clears it so no hit data lingers between calls.
        val has = raycastStatic(origin, direction, rayLength, collisionGroup, _rayHit, filter)
        _rayHit.clear()
        return has
    }

    /**
     * Appends the contacts of shape with every static shape whose cell its AABB reaches. The
     * comparisons are strict. An AABB min below coord descends rightNode, and a max above coord
     * descends leftNode. An AABB spanning the plane visits both children and the split tree.
     */
    private fun getShapeNodeCollisions(node: CollisionKdNode, shape: CollisionShape, contacts: ArrayList<ShapeContact>) {
        // After buildKdTree, only leaves and split-tree nodes still hold shapes here.
        if (node.shapes.isNotEmpty()) {
            for (s in node.shapes) {
                getContacts(shape, s, contacts)
            }
        }

        if (node.axis == -1) {
            return
        }

        var i1: Float
        var i2: Float
        when (node.axis) {
            0 -> {
                i1 = shape.aabb.min[0]
                i2 = shape.aabb.max[0]
            }
            1 -> {
                i1 = shape.aabb.min[1]
                i2 = shape.aabb.max[1]
            }
            2 -> {
                i1 = shape.aabb.min[2]
                i2 = shape.aabb.max[2]
            }
            else -> {
                i2 = 0f
                i1 = 0f
            }
        }

        if (i1 < node.coord) {
            getShapeNodeCollisions(node.rightNode, shape, contacts)
        }
        if (i2 > node.coord) {
            getShapeNodeCollisions(node.leftNode, shape, contacts)
        }
        if (node.splitNode != CollisionKdNode.NULL && i1 < node.coord && i2 > node.coord) {
            getShapeNodeCollisions(node.splitNode, shape, contacts)
        }

    }

    /**
     * Any-hit version of getShapeNodeCollisions. It uses the same descent rules, but stops at the
     * first haveContact and tries the split tree before the children.
     */
    private fun testShapeNodeCollision(shape: CollisionShape, node: CollisionKdNode): Boolean {
        if (node.shapes.isNotEmpty()) {
            for (s in node.shapes) {
                if (haveContact(shape, s)) {
                    return true
                }
            }
        }

        if (node.axis == -1) {
            return false
        }

        var i1: Float
        var i2: Float
        when (node.axis) {
            0 -> {
                i1 = shape.aabb.min[0]
                i2 = shape.aabb.max[0]
            }
            1 -> {
                i1 = shape.aabb.min[1]
                i2 = shape.aabb.max[1]
            }
            2 -> {
                i1 = shape.aabb.min[2]
                i2 = shape.aabb.max[2]
            }
            else -> {
                i2 = 0f
                i1 = 0f
            }
        }

        if (node.splitNode != CollisionKdNode.NULL && i1 < node.coord && i2 > node.coord) {
            if (testShapeNodeCollision(shape, node.splitNode)) {
                return true
            }
        }

        if (i1 < node.coord && testShapeNodeCollision(shape, node.rightNode)) {
            return true
        }

        if (i2 > node.coord && testShapeNodeCollision(shape, node.leftNode)) {
            return true
        }

        return false
    }

    private fun raycastDynamic(origin: Vector3, direction: Vector3, rayLength: Float,
                               collisionGroup: Int, result: RayHit, filter: IRayCollisionFilter?): Boolean {
        // End point of the segment; the per-axis min and max of it and origin give the ray's
        // bounding box.
        val nx = origin.x + direction.x * rayLength
        val ny = origin.y + direction.y * rayLength
        val nz = origin.z + direction.z * rayLength
        if (nx < origin.x) {
            _rayAABB.min[0] = nx
            _rayAABB.max[0] = origin.x
        } else {
            _rayAABB.min[0] = origin.x
            _rayAABB.max[0] = nx
        }
        if (ny < origin.y) {
            _rayAABB.min[1] = ny
            _rayAABB.max[1] = origin.y
        } else {
            _rayAABB.min[1] = origin.y
            _rayAABB.max[1] = ny
        }
        if (nz < origin.z) {
            _rayAABB.min[2] = nz
            _rayAABB.max[2] = origin.z
        } else {
            _rayAABB.min[2] = origin.z
            _rayAABB.max[2] = nz
        }
        // Sentinel just past rayLength: every accepted hit lowers t, so t > rayLength after the
        // loop means no hit. For rayLength 10 it starts at 11.
        var t = rayLength + 1f
        var i = 0
        val last = tankBodies.size - 1
        while (i <= last) {
            val body = tankBodies[i].body
            val aabb = body.aabb
            // A body's shapes are examined only when its AABB overlaps the ray box.
            if (!(_rayAABB.max[0] < aabb.min[0] || (_rayAABB.min[0] > aabb.max[0])
                            || _rayAABB.max[1] < aabb.min[1] || _rayAABB.min[1] > aabb.max[1]
                            || _rayAABB.max[2] < aabb.min[2] || _rayAABB.min[2] > aabb.max[2])) {
                var j = 0
                val lastShape = body.collisionShapes.size - 1
                while (j <= lastShape) {
                    val shape = body.collisionShapes[j]
                    // A shape counts only if it shares a bit with collisionGroup, its AABB
                    // overlaps the ray box, and the filter, when given, accepts the body.
                    if ((shape.collisionGroup and collisionGroup) != 0) {
                        val shapeAabb = shape.aabb
                        if (!(_rayAABB.max[0] < shapeAabb.min[0] || _rayAABB.min[0] > shapeAabb.max[0]
                                        || _rayAABB.max[1] < shapeAabb.min[1] || _rayAABB.min[1] > shapeAabb.max[1])
                                && !(_rayAABB.max[2] < shapeAabb.min[2] || _rayAABB.min[2] > shapeAabb.max[2] || filter != null && !filter.considerBody(body))) {
                            result.visitedShapesCount++
                            val rayHitT = shape.raycast(origin, direction, RAYCAST_EPSILON, _normal)
                            // Keeps the nearest non-negative hit; shape and normal are copied only
                            // for that hit.
                            if (rayHitT >= 0f && rayHitT < t) {
                                result.shape = shape
                                result.normal.x = _normal.x
                                result.normal.y = _normal.y
                                result.normal.z = _normal.z
                                t = rayHitT
                            }
                        }
                    }
                    j++
                }
            }
            i++
        }
        if (t > rayLength) {
            return false
        }

        result.position.x = origin.x + direction.x * t
        result.position.y = origin.y + direction.y * t
        result.position.z = origin.z + direction.z * t
        result.t = t
        return true
    }

    /**
     * Slab test: for each axis, the ray's parameter range inside the box is intersected with the
     * running range in time, and an empty range means a miss. Example: origin x=-10, dir.x=2 and
     * box x 0..100 give t1=5, t2=55. time.min starts at -1, so with the origin inside the box it
     * ends between -1 and 0.
     */
    private fun getRayBoundBoxIntersection(origin: Vector3, dir: Vector3, bb: AABB, time: MinMax): Boolean {
        time.min = -1f
        time.max = Float.MAX_VALUE
        var t1 = 0.0f
        var t2 = 0.0f

        for (i in 0..2) {
            when (i) {
                // Direction nearly parallel to this slab: the ray misses unless the origin lies
                // between the slab faces, and this axis leaves time unchanged.
                0 -> if (dir.x < RAYCAST_EPSILON && dir.x > -RAYCAST_EPSILON) {
                    if (origin.x < bb.min[0] || origin.x > bb.max[0]) {
                        return false
                    }
                    continue
                } else {
                    t1 = (bb.min[0] - origin.x) / dir.x
                    t2 = (bb.max[0] - origin.x) / dir.x
                }
                1 -> if (dir.y < RAYCAST_EPSILON && dir.y > -RAYCAST_EPSILON) {
                    if (origin.y < bb.min[1] || origin.y > bb.max[1]) {
                        return false
                    }
                    continue
                } else {
                    t1 = (bb.min[1] - origin.y) / dir.y
                    t2 = (bb.max[1] - origin.y) / dir.y
                }
                2 -> if (dir.z < RAYCAST_EPSILON && dir.z > -RAYCAST_EPSILON){
                    if (origin.z < bb.min[2] || origin.z > bb.max[2]) {
                        return false
                    }
                    continue
                }else{
                    t1 = (bb.min[2] - origin.z) / dir.z
                    t2 = (bb.max[2] - origin.z) / dir.z
                }
            }
            // The smaller of t1 and t2 is where the ray enters this slab, the larger where it
            // leaves, whatever the sign of the direction.
            if (t1 < t2) {
                if (t1 > time.min) {
                    time.min = t1
                }
                if (t2 < time.max) {
                    time.max = t2
                }
            } else {
                if (t2 > time.min) {
                    time.min = t2
                }
                if (t1 < time.max) {
                    time.max = t1
                }
            }
            if (time.max < time.min) {
                return false
            }
        }
        return true
    }

    /**
     * Front-to-back walk over parameter range t1..t2. localOrigin is the point where the range
     * starts and only chooses the near child. It is read before _o is overwritten below, so
     * passing the shared _o down is safe for that read.
     */
    private fun testRayAgainstNode(node: CollisionKdNode, origin: Vector3, localOrigin: Vector3, dir: Vector3,
                                   collisionGroup: Int, t1: Float, t2: Float, filter: IRayCollisionFilter?, result: RayHit): Boolean {
        result.visitedNodesCount++
        if (node.shapes.isNotEmpty()) {
            // A hit among the shapes held directly by this node ends the walk.
            if (getRayNodeIntersection(origin, dir, collisionGroup, node.shapes, filter, result)) {
                return true
            }
        }

        if (node.axis == -1) {
            return false
        }

        var t: Float
        val currentNode: CollisionKdNode
        when (node.axis) {
            0 -> {
                // A ray parallel to the plane gets t = t2 + 1, outside the range, so only the near
                // child is visited.
                t = if (dir.x > -RAYCAST_EPSILON && dir.x < RAYCAST_EPSILON) {
                    t2 + 1
                } else {
                    (node.coord - origin.x) / dir.x
                }
                // The child on the side of the range's start point is the near one; as elsewhere,
                // a coordinate below coord leads to rightNode.
                currentNode = if (localOrigin.x < node.coord) node.rightNode else node.leftNode
            }
            1 -> {
                t = if (dir.y > -RAYCAST_EPSILON && dir.y < RAYCAST_EPSILON) {
                    t2 + 1
                } else {
                    (node.coord - origin.y) / dir.y
                }
                currentNode = if (localOrigin.y < node.coord) node.rightNode else node.leftNode
            }
            2 -> {
                t = if (dir.z > -RAYCAST_EPSILON && dir.z < RAYCAST_EPSILON) {
                    t2 + 1
                } else {
                    (node.coord - origin.z) / dir.z
                }
                currentNode = if (localOrigin.z < node.coord) node.rightNode else node.leftNode
            }
            else -> throw IllegalStateException()
        }
        // The plane is crossed outside t1..t2, so the ray stays in the near child.
        if (t < t1 || t > t2) {
            return testRayAgainstNode(currentNode, origin, localOrigin, dir, collisionGroup, t1, t2, filter, result)
        }
        // The near child is walked first over t1..t, so a hit there returns before any farther
        // cell is touched.
        if (testRayAgainstNode(currentNode, origin, localOrigin, dir, collisionGroup, t1, t, filter, result)) {
            return true
        }

        // Point where the ray crosses this node's plane; it also becomes the start point for the
        // far child.
        _o.x = origin.x + dir.x * t
        _o.y = origin.y + dir.y * t
        _o.z = origin.z + dir.z * t

        // Shapes spanning the plane live in the split tree. The ray is tested only against the
        // leaf that holds the crossing point, found with the same rule that a coordinate below
        // coord goes right. The first shape there with t >= 0 is returned, not necessarily the
        // nearest.
        if (node.splitNode != CollisionKdNode.NULL) {
            var c = node.splitNode
            while (c != CollisionKdNode.NULL && c.axis != -1) {
                when (c.axis) {
                    0 -> c = if (_o.x < c.coord) c.rightNode else c.leftNode
                    1 -> c = if (_o.y < c.coord) c.rightNode else c.leftNode
                    2 -> c = if (_o.z < c.coord) c.rightNode else c.leftNode
                }
            }
            if ((c != CollisionKdNode.NULL) && c.shapes.isNotEmpty()) {
                for (shape in c.shapes) {
                    if ((shape.collisionGroup and collisionGroup) != 0) {
                        if (filter == null || filter.considerBody(shape.body)) {
                            result.visitedShapesCount++

                            result.t = shape.raycast(origin, dir, RAYCAST_EPSILON, result.normal)

                            if (result.t >= 0)
                            {
                                result.position.x = origin.x + dir.x * result.t
                                result.position.y = origin.y + dir.y * result.t
                                result.position.z = origin.z + dir.z * result.t
                                result.shape = shape
                                return true
                            }
                        }
                    }
                }
            }
        }

        // Far child over t..t2, starting from the crossing point.
        return testRayAgainstNode(if (currentNode == node.rightNode) node.leftNode else node.rightNode, origin, _o, dir, collisionGroup, t, t2, filter, result)
    }

    /**
     * Nearest hit in one list of shapes, counting only t > 0; minValue left at Float.MAX_VALUE
     * marks no hit.
     */
    private fun getRayNodeIntersection(origin: Vector3,
                                       dir: Vector3,
                                       collisionGroup: Int,
                                       shapes: List<CollisionShape>,
                                       filter: IRayCollisionFilter?,
                                       intersection: RayHit): Boolean {
        var minValue = Float.MAX_VALUE
        for (shape in shapes) {
            if ((shape.collisionGroup and collisionGroup) != 0 && (filter == null || filter.considerBody(shape.body))) {
                intersection.visitedShapesCount++
                val rayHitT = shape.raycast(origin, dir, RAYCAST_EPSILON, _normal)
                if (rayHitT > 0 && rayHitT < minValue) {
                    intersection.shape = shape
                    intersection.normal.x = _normal.x
                    intersection.normal.y = _normal.y
                    intersection.normal.z = _normal.z
                    minValue = rayHitT
                }
            }
        }
        if (minValue == Float.MAX_VALUE) return false
        intersection.position.x = origin.x + dir.x * minValue
        intersection.position.y = origin.y + dir.y * minValue
        intersection.position.z = origin.z + dir.z * minValue
        intersection.t = minValue
        return true
    }

    /**
     * True if collisionShape touches any static shape; the search stops at the first contact.
     */
    override fun testStaticCollision(collisionShape: CollisionShape): Boolean {
        return testShapeNodeCollision(collisionShape, tree)
    }

    /**
     * Calls destroy on every registered body, then drops them all from the list.
     */
    fun destroy() {
        for (i in tankBodies)
            i.destroy()
        tankBodies.clear()
    }

    /**
     * COLLIDER_EPSILON goes to the box colliders. RAYCAST_EPSILON goes to shape ray tests and the
     * near-parallel direction checks. AABB_EPSILON widens the AABB overlap tests.
     */
    companion object {
        private const val COLLIDER_EPSILON = 0.000001f
        private const val RAYCAST_EPSILON = 0.0001f
        private const val AABB_EPSILON = 0.01f
    }
}
