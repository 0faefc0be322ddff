/*
 * Does vector math on the X/Z plane and ignores Y: a dot product and a segment intersection test
 * built on a 2D cross product. The intersection test writes its differences into three companion
 * vectors shared by every instance. Each call overwrites them before reading them.
 */
package platform.ai.navigation

import alternativa.math.Vector3

/**
 * 2D vectors math.
 */
internal class Math2D {

    /**
     * Used by approximately to treat cross products within 0.001 of zero as zero.
     */
    val epsilon = 0.001f

    private fun cross2D(v1: Vector3, v2: Vector3): Float {
        // Its sign tells on which side of v1 the vector v2 turns, and it is zero when the two are
        // parallel.
        return v1.x * v2.z - v1.z * v2.x
    }

    private fun approximately(value1: Float, value2: Float): Boolean {
        return Math.abs(value1 - value2) < epsilon
    }

    fun dot(a: Vector3, b: Vector3): Float {
        return a.x * b.x + a.z * b.z
    }

    fun linesIntersected(
        p1: Vector3,
        p2: Vector3,
        q1: Vector3,
        q2: Vector3,
        considerCollinearOverlapAsIntersect: Boolean = true
    ): Boolean {
        firstSegment.x = p2.x - p1.x
        firstSegment.y = p2.y - p1.y
        firstSegment.z = p2.z - p1.z

        secondSegment.x = q2.x - q1.x
        secondSegment.y = q2.y - q1.y
        secondSegment.z = q2.z - q1.z

        // A near-zero denominator means the segments are parallel, or one of them has zero length.
        val denominator = cross2D(firstSegment, secondSegment)

        startOffset.x = q1.x - p1.x
        startOffset.y = q1.y - p1.y
        startOffset.z = q1.z - p1.z

        val startOffsetFirstSegmentCross = cross2D(startOffset, firstSegment)

        if (approximately(denominator, 0.0f) && approximately(startOffsetFirstSegmentCross, 0.0f)) {
            // collinear segments: check whether they overlap
            if (considerCollinearOverlapAsIntersect)
                // -startOffset is p1 - q1. So the overlap counts if q1 projects onto the first
                // segment or p1 projects onto the second segment, ends included.
                if (0f <= dot(startOffset, firstSegment) && dot(startOffset, firstSegment) <= dot(firstSegment, firstSegment)
                    || 0f <= -dot(startOffset, secondSegment) && -dot(startOffset, secondSegment) <= dot(secondSegment, secondSegment)
                )
                    return true

            return false
        }

        if (approximately(denominator, 0.0f) && !approximately(startOffsetFirstSegmentCross, 0.0f)) {
            return false
        }

        // r is the fraction along p1→p2 and s is the fraction along q1→q2 at the crossing. For p
        // (0,0)→(2,0) and q (1,-1)→(1,1) in x/z, the denominator is 4 and r = s = 2/4 = 0.5, so
        // they intersect; a fraction of exactly 0 or 1 also counts.
        val r = cross2D(startOffset, secondSegment) / denominator
        val s = cross2D(startOffset, firstSegment) / denominator

        if (approximately(denominator, 0.0f) || !(r >= 0.0 && r <= 1.0) || !(s >= 0.0 && s <= 1.0))
            return false

        return true
    }

    companion object {
        private val firstSegment = Vector3()
        private val secondSegment = Vector3()
        private val startOffset = Vector3()
    }
}
