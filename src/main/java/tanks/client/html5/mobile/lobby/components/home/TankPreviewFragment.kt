/*
 * Shows a 3D tank preview that follows the store's garage preview state. onCreate builds the
 * preview and its controller, and onCreateView dispatches Load. Each state change then goes
 * through updatePreview, which sets the tank parts and, on the first complete preview, sets up the
 * garage and creates the GL view. Pause and resume pass on to that view and carry the camera angle
 * across, and onDestroyView drops the view and dispatches Unload.
 */
package tanks.client.html5.mobile.lobby.components.home

import alternativa.engine3d.gles.core.GraphicsQuality
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minofen.redux.RState
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.home.GaragePreview
import tanks.client.html5.lobby.redux.home.GaragePreviewActions
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.lobby.garage.GarageView
import tanks.client.html5.mobile.lobby.components.tankpreview.CommonTankPreview
import tanks.client.html5.mobile.lobby.components.tankpreview.TankPreviewController

class TankPreviewFragment : ConnectedFragment<TankPreviewFragment.State>(
        { store, _ -> State(store.state.garagePreview, store.state.settings.graphicsSettings.quality) }
) {
    private companion object {
        /**
         * Companion field, so one angle is shared by all instances and outlives a recreated
         * fragment; it starts at π/4 ≈ 0.785.
         */
        private var viewAngle = Math.PI.toFloat() / 4f
    }

    // Stays null until a complete preview arrives; it is reset in onDestroyView so that the next
    // view builds a new GarageView.
    private var tankView: GarageView? = null
    private lateinit var tankPreview: CommonTankPreview
    private lateinit var previewController: TankPreviewController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tankPreview = CommonTankPreview(store.state.settings.graphicsSettings.quality)
        previewController = TankPreviewController(tankPreview)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        store.dispatch(GaragePreviewActions.Load)
        return inflater.inflate(R.layout.tank_preview_layout, container, false)
    }

    override fun onChange(state: State, oldState: State?) {
        updatePreview(state.garagePreview)
    }

    private fun updatePreview(preview: GaragePreview) {
        // Does nothing until params, weapon, armor and paint are all present; the drone may be
        // null.
        val params = preview.params ?: return
        val weaponResource3DS = preview.weaponResource3DS ?: return
        val armorResource3DS = preview.armorResource3DS ?: return
        val paint = preview.paint ?: return

        tankPreview.setTankParts(armorResource3DS, weaponResource3DS, paint, preview.droneResource3DS)
        // The garage setup and view creation run once per view, while later changes only swap the
        // parts.
        if (tankView == null) {
            tankPreview.setupGarage(params.garageBox, params.skyboxFrontSide)
            createTankView()
        }
    }

    private fun createTankView() {
        val context = view.context
        val garageView = GarageView(context).also { tankView = it }
        garageView.setRenderer(tankPreview.renderer as GLSurfaceView.Renderer)
        // Keeps the GL context across onPause so that loaded resources survive a pause.
        garageView.preserveEGLContextOnPause = true
        // Draws only when a redraw is requested, not continuously.
        garageView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        garageView.previewController = previewController
        view.findViewById<ViewGroup>(R.id.renderView).addView(garageView)
        tankPreview.renderer.glSurfaceView = garageView
    }

    override fun onResume() {
        super.onResume()
        tankView?.onResume()
        previewController.viewAngle = viewAngle
        previewController.updatesEnabled = true
    }

    override fun onPause() {
        super.onPause()
        tankView?.onPause()
        // Saves the angle so that onResume restores it on this or a later instance.
        viewAngle = previewController.viewAngle
        previewController.updatesEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tankView = null
        store.dispatch(GaragePreviewActions.Unload)
    }

    data class State(
            val garagePreview: GaragePreview,
            val graphicsQuality: GraphicsQuality
    ) : RState
}
