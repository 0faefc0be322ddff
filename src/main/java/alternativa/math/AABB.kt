/*
 * Holds an axis-aligned 3D box as two mutable three-element arrays, min and max, indexed 0, 1, 2
 * for x, y, z, and changes it in place. A new or reset box is empty, with min at Float.MAX_VALUE
 * and max at its negation, so the first addPoint or add overwrites every bound. Size, center and
 * volume are recomputed from the arrays on each read. Copies go through copyFrom, which copies the
 * values and does not share the arrays.
 */
package alternativa.math

class AABB() {
    /**
     * Both arrays are val but public, so callers can write their elements directly; the minX to
     * maxZ properties below read and write these same elements.
     */
    val min: FloatArray = floatArrayOf(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE)
    val max: FloatArray = floatArrayOf(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE)

    constructor(other: AABB) : this() {
        copyFrom(other)
    }

    constructor(
        minX: Float,
        minY: Float,
        minZ: Float,
        maxX: Float,
        maxY: Float,
        maxZ: Float,
    ) : this() {
        min[0] = minX
        min[1] = minY
        min[2] = minZ
        max[0] = maxX
        max[1] = maxY
        max[2] = maxZ
    }

    var minX: Float
        get() = min[0]
        set(value) {
            min[0] = value
        }

    var minY: Float
        get() = min[1]
        set(value) {
            min[1] = value
        }

    var minZ: Float
        get() = min[2]
        set(value) {
            min[2] = value
        }

    var maxX: Float
        get() = max[0]
        set(value) {
            max[0] = value
        }

    var maxY: Float
        get() = max[1]
        set(value) {
            max[1] = value
        }

    var maxZ: Float
        get() = max[2]
        set(value) {
            max[2] = value
        }

    /**
     * Restores the empty state. After this, sizeX is -Float.MAX_VALUE minus Float.MAX_VALUE, which
     * overflows to negative infinity, and centerX is 0.
     */
    fun reset() {
        min[0] = Float.MAX_VALUE
        min[1] = Float.MAX_VALUE
        min[2] = Float.MAX_VALUE
        max[0] = -Float.MAX_VALUE
        max[1] = -Float.MAX_VALUE
        max[2] = -Float.MAX_VALUE
    }

    fun clone(): AABB {
        return AABB(this)
    }

    override fun toString(): String {
        return "AABB(${min[0]}, ${min[1]}, ${min[2]}: ${max[0]}, ${max[1]}, ${max[2]})"
    }

    val sizeX: Float get() = max[0] - min[0]
    val sizeY: Float get() = max[1] - min[1]
    val sizeZ: Float get() = max[2] - min[2]
    val size: Vector3 get() = Vector3(sizeX, sizeY, sizeZ)
    val volume: Float get() {
        return sizeX * sizeY * sizeZ
    }

    val centerX: Float get() = (min[0] + max[0]) * 0.5f
    val centerY: Float get() = (min[1] + max[1]) * 0.5f
    val centerZ: Float get() = (min[2] + max[2]) * 0.5f

    val center: Vector3 get() = Vector3(centerX, centerY, centerZ)

    fun inflate(delta: Float) {
        min[0] -= delta
        min[1] -= delta
        min[2] -= delta
        max[0] += delta
        max[1] += delta
        max[2] += delta
    }

    fun setSize(minX: Float, minY: Float, minZ: Float, maxX: Float, maxY: Float, maxZ: Float) {
        this.min[0] = minX
        this.min[1] = minY
        this.min[2] = minZ
        this.max[0] = maxX
        this.max[1] = maxY
        this.max[2] = maxZ
    }

    /**
     * Grows this box per axis to enclose the other. Adding an empty box leaves this one unchanged,
     * because its min and max never win a comparison.
     */
    fun add(aabb: AABB) {
        min[0] = if (aabb.min[0] < min[0]) aabb.min[0] else min[0]
        min[1] = if (aabb.min[1] < min[1]) aabb.min[1] else min[1]
        min[2] = if (aabb.min[2] < min[2]) aabb.min[2] else min[2]

        max[0] = if (aabb.max[0] > max[0]) aabb.max[0] else max[0]
        max[1] = if (aabb.max[1] > max[1]) aabb.max[1] else max[1]
        max[2] = if (aabb.max[2] > max[2]) aabb.max[2] else max[2]
    }

    fun addPoint(x: Float, y: Float, z: Float) {
        // Min and max are tested separately rather than with else, so on an empty box the first
        // point sets both bounds of each axis.
        if (x < min[0]) min[0] = x
        if (x > max[0]) max[0] = x
        if (y < min[1]) min[1] = y
        if (y > max[1]) max[1] = y
        if (z < min[2]) min[2] = z
        if (z > max[2]) max[2] = z
    }


    /**
     * Boxes that only touch count as intersecting, and epsilon widens the other box on each side.
     * With this x range 0..1, the other 1.05..2 and epsilon 0.1, the test 1 < 0.95 fails, so the
     * result is true.
     */
    fun intersects(bb: AABB, epsilon: Float): Boolean {
        return if (min[0] > bb.max[0] + epsilon || max[0] < bb.min[0] - epsilon) false
        else if (min[1] > bb.max[1] + epsilon || max[1] < bb.min[1] - epsilon) false
        else if (min[2] > bb.max[2] + epsilon || max[2] < bb.min[2] - epsilon) false
        else true
    }

    fun copyFrom(boundBox: AABB) {
        min[0] = boundBox.min[0]
        min[1] = boundBox.min[1]
        min[2] = boundBox.min[2]

        max[0] = boundBox.max[0]
        max[1] = boundBox.max[1]
        max[2] = boundBox.max[2]
    }
}
