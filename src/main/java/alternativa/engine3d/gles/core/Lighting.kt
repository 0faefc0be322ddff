/*
 * Keeps a light colour reduced by a shadow colour, and aims the shared Shadows light direction
 * using two angles.
 */
package alternativa.engine3d.gles.core

import alternativa.math.Matrix3

class Lighting( private val shadows: Shadows ) {

    companion object {
        const val maximumLightsCount = 30
    }

    var enabled = false;

    private val lightColor = Color( 0 )
    private val shadowColor = Color( 0 )

    fun setup( light: Int, shadow: Int, angleX: Float, angleZ: Float ) {
        lightColor.setColor( light )
        shadowColor.setColor( shadow )
        lightColor.subtract( shadowColor )
        setupDirection( angleX, angleZ )
    }

    private fun setupDirection( angleX: Float, angleZ: Float ) {
        val matrix = Matrix3()
        matrix.init( angleX, 0.0f, angleZ )

        // The +Y unit vector is transformed by the matrix built from angleX, 0 and angleZ, and
        // written into Shadows in place for its next update.
        shadows.lightDirection.init( 0.0f, 1.0f, 0.0f ).transform( matrix )
    }
}
