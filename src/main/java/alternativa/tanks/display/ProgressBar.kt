/*
 * A Sprite3D without perspective scaling that draws a bar through a ProgressBarMaterial built from
 * a fill color and a back color. The public progress starts at 1 and is copied into the material
 * just before each render.
 */
package alternativa.tanks.display

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.Sprite3D
import alternativa.tanks.display.usertitle.title.progressbar.material.ProgressBarMaterial

open class ProgressBar : Sprite3D {

    private val progressMaterial: ProgressBarMaterial
    var progress: Float = 0.toFloat()

    private constructor(progressMaterial: ProgressBarMaterial, width: Float, height: Float) : super(width, height, progressMaterial) {
        progress = 1f
        this.progressMaterial = progressMaterial
        perspectiveScale = false
    }

    constructor(width: Float, height: Float, color: Int, backColor: Int) : this(ProgressBarMaterial(color, backColor), width, height) {}

    override fun render(camera: Camera3D, renderer: Renderer) {
        // Because the value is pushed only at render time, progress can be reassigned freely
        // between frames and only the last value is drawn.
        progressMaterial.progress = progress
        super.render(camera, renderer)
    }
}
