/*
 * Builds a light-space view-projection matrix for a square depth texture used for shadows. update
 * places a shadow camera at the scene camera's position, looking along lightDirection.
 * calculateProjectionBounds then takes the camera position and the four corners of a frustum slice
 * 5500 units ahead. It projects these points onto the shadow camera's axes and fits an
 * orthographic box around them. The box is clamped to ±7000 and combined with the shadow view
 * matrix into viewProjection, and all scratch vectors are reused fields.
 */
package alternativa.engine3d.gles.core

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.multiplyMM4
import alternativa.math.Vector3
import alternativa.utils.resources.textures.DepthTextureResource
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

class Shadows( shadowTextureSize: Int ) {

    /**
     * Running min and max along one axis; the infinities make the first add set both ends, so it
     * must be reset before each batch.
     */
    private class AxisBound {
        var min = Float.POSITIVE_INFINITY
        var max = Float.NEGATIVE_INFINITY

        fun reset() {
            min = Float.POSITIVE_INFINITY
            max = Float.NEGATIVE_INFINITY
        }

        fun add( v: Float ) {
            min = min( v, min )
            max = max( v, max )
        }
    }

    var enabled = false;
    val texture = DepthTextureResource( shadowTextureSize, shadowTextureSize )
    var viewProjection = FloatArray ( 16 )
    /**
     * Normalized light direction; Lighting overwrites it in place, and update reads it on every
     * call.
     */
    val lightDirection = Vector3( -0.37f, -1.0f, -1.0f ).normalize()

    private val projection = FloatArray ( 16 )
    private val shadowCamera = Camera3D()
    private val temp = Vector3()
    private val localUp = Vector3()
    private val localDown = Vector3()
    private val localRight = Vector3()
    private val localLeft = Vector3()

    // Main frustum.
    private val center = Vector3()
    private val camera = Vector3()
    private val topLeft = Vector3()
    private val topRight = Vector3()
    private val bottomLeft = Vector3()
    private val bottomRight = Vector3()

    private val upBound = AxisBound()
    private val rightBound = AxisBound()
    private val depthBound = AxisBound()


    fun update( camera: Camera3D ) {
        // The shadow camera shares the scene camera's origin, so every bound below is measured
        // from that point.
        shadowCamera.setPosition( camera )
        shadowCamera.lookInDirection( lightDirection )
        shadowCamera.composeViewMatrix()

        calculateProjectionBounds( camera.x, camera.y, camera.z, camera.forwardAxis, camera.rightAxis, camera.upAxis, camera.farClipping, camera.fov, camera.aspect )
        multiplyMM4( projection, shadowCamera.viewMatrix, viewProjection )
    }

    private fun calculateProjectionBounds( cameraX: Float, cameraY: Float, cameraZ: Float, forwardAxis: Vector3, rightAxis: Vector3, upAxis: Vector3, far: Float, fov: Float, aspect: Float ) {
        camera.init( cameraX, cameraY, cameraZ )
        center.init( camera )
        // The covered region ends at a slice 5500 units ahead along forwardAxis, at center.
        temp.init( forwardAxis ).scale( 5500.0f )
        center.add( temp )

        topLeft.init( center )
        topRight.init( center )
        bottomLeft.init( center )
        bottomRight.init( center )

        // Vertical and horizontal planes lengths.
        val verticalHalfLength = tan(fov / 2.0f) * 5500.0f
        val horizontalHalfLength = aspect * verticalHalfLength

        // Vertical and horizontal planes.
        localUp.init( upAxis ).scale( verticalHalfLength )
        localRight.init( rightAxis ).scale( horizontalHalfLength )

        localLeft.init( localRight ).scale( -1.0f )
        localDown.init( localUp ).scale( -1.0f )

        // Corners are center plus or minus the half lengths along up and right, forming a
        // rectangle in the slice plane.
        topRight.add( localUp ).add( localRight )
        bottomRight.add( localDown ).add( localRight )
        topLeft.add( localUp ).add( localLeft )
        bottomLeft.add( localDown ).add( localLeft )

        // Each bound collects five points, the camera and the four far corners, which together
        // enclose the viewing pyramid.
        addPoints( depthBound, shadowCamera.forwardAxis )
        addPoints( upBound, shadowCamera.upAxis )
        addPoints( rightBound, shadowCamera.rightAxis )

        // Near is pulled 2000 units further back along the light, so objects between the light and
        // the visible region still fall inside the depth range.
        setOrthogonalProjection( depthBound.max, depthBound.min - 2000, rightBound.max, rightBound.min, upBound.max, upBound.min )
    }

    private fun addPoints( axisBound: AxisBound, axis: Vector3 ) {
        axisBound.reset()
        addPoint( axisBound, camera, axis )
        addPoint( axisBound, topRight, axis )
        addPoint( axisBound, bottomRight, axis )
        addPoint( axisBound, topLeft, axis )
        addPoint( axisBound, bottomLeft, axis )
    }

    /**
     * The dot product of the offset from the shadow camera with the axis gives the point's
     * coordinate along it, e.g. offset (3,0,4) on axis (0,0,1) gives 4.
     */
    private fun addPoint( axisBound: AxisBound, point: Vector3, axis: Vector3 ) {
        temp.init( point ).subtract( shadowCamera.x, shadowCamera.y, shadowCamera.z )
        axisBound.add( temp.x * axis.x + temp.y * axis.y + temp.z * axis.z )
    }

    /**
     * Writes only the scale and translation entries, and every other entry keeps the zero it was
     * created with. E.g. r=100 and l=-300 give projection[0] = 2/400 = 0.005 and projection[12] =
     * 200/400 = 0.5.
     */
    private fun setOrthogonalProjection( f: Float, n: Float, r: Float, l: Float, t: Float, b: Float ) {
        val cf = coerce( f )
        val cn = coerce( n )
        val cr = coerce( r )
        val cl = coerce( l )
        val ct = coerce( t )
        val cb = coerce( b )

        projection[ 0 ] = 2.0f / (cr - cl)
        projection[ 5 ] = 2.0f / (ct - cb)
        projection[ 10 ] = 2.0f / (cf - cn)
        projection[ 12 ] = - (cr + cl) / (cr - cl)
        projection[ 13 ] = (ct + cb) / (ct - cb)
        projection[ 14 ] = - (cf + cn) / (cf - cn)
        projection[ 15 ] = 1.0f
    }

    /**
     * Bounds beyond ±7000 are cut to it, e.g. 9000 becomes 7000, so no axis spans more than 14000.
     */
    private fun coerce( v: Float )
        = v.coerceIn( -7000.0f..7000.0f )
}
