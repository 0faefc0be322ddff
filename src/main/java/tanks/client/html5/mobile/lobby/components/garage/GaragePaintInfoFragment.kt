/*
 * Shows a selected paint item's name and info panel in the garage, with a live 3D tank preview.
 * The preview and its controller are built in onCreate. An OpenGL surface for them is attached in
 * onViewCreated. Each state change in the paint category loads the tank parts, shows or hides the
 * surface, dispatches a fit when the item changes and reveals the panel. Pause and resume stop and
 * restart the surface and carry the camera angle between instances through the companion value.
 */
package tanks.client.html5.mobile.lobby.components.garage

import alternativa.engine3d.gles.core.GraphicsQuality

import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import kotlin.math.PI

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.garage.GaragePaintFit
import tanks.client.html5.lobby.redux.home.GaragePreviewActions
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.lobby.garage.GarageView
import tanks.client.html5.mobile.lobby.components.tankpreview.CommonTankPreview
import tanks.client.html5.mobile.lobby.components.tankpreview.TankPreviewController

class GaragePaintInfoFragment : GaragePaintFragment() {
    private lateinit var tankPreview: CommonTankPreview
    private lateinit var previewController: TankPreviewController

    private var tankView: GarageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The preview must exist before onViewCreated, because createGarageView hands its renderer
        // to the surface.
        tankPreview = CommonTankPreview(GraphicsQuality.NORMAL, distanceToTank = 550f)
        previewController = TankPreviewController(tankPreview)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        val inflatedView = inflater.inflate(R.layout.garage_paint_info, container, false)
        // The panel stays hidden until the first paint-category onChange calls show().
        inflatedView.hide()
        return inflatedView;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        infoButton.setOnClickListener(View.OnClickListener {
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage.ItemDescription()))
        })
        createGarageView()
    }

    private fun createGarageView() {
        val context = requireView().context;
        val gView = GarageView(context)
        tankView = gView;
        gView.previewController = previewController
        // The surface is placed on top, with 8 bits per colour and alpha channel, a 16-bit depth
        // buffer and no stencil buffer, matching the RGBA_8888 holder format.
        gView.setZOrderOnTop(true)
        gView.holder.setFormat(PixelFormat.RGBA_8888)
        gView.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        gView.setRenderer(tankPreview.renderer)
        // Asks GLSurfaceView to keep the EGL context across onPause, so GL resources need not be
        // rebuilt on resume.
        gView.preserveEGLContextOnPause = true

        // Frames are drawn only on request, and the surface stays invisible until onChange decides
        // it may be shown.
        gView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY;
        gView.visibility = View.INVISIBLE;
        requireView().findViewById<ViewGroup>(R.id.paint_preview).addView(gView)
        // The renderer gets a reference back to the surface it draws into.
        tankPreview.renderer.glSurfaceView = gView
    }

    override fun onChange(state: State, oldState: State?) {
        // Other categories return early and leave the panel and surface as they are.
        if (state.currentCategory != ItemViewCategoryEnum.PAINT) {
            return
        }

        val showPaintPreview = updateTankParts()
        // The surface is visible only when every preview resource is loaded and the applied dialog
        // is not showing.
        tankView?.visible(showPaintPreview && !state.dialogShowApplied);

        fitOnPaint(oldState, state)

        requireView().findViewById<TextView>(R.id.item_name).text = state.currentItem.fullName
        super.onChange(state, oldState)

        requireView().show()
    }

    private fun updateTankParts(): Boolean {
        val garagePreview = state.garagePreview
        // If the armor, weapon or paint resource is missing, this returns false and leaves the
        // preview's current parts unchanged.
        val armor3DS = garagePreview.armorResource3DS ?: return false
        val weapon3DS = garagePreview.weaponResource3DS ?: return false
        val paintPreview = garagePreview.paintPreview ?: return false
        tankPreview.setTankParts(armor3DS, weapon3DS, paintPreview)
        return true
    }

    private fun fitOnPaint(oldState: State?, state: State) {
        // On the first call oldState is null, so a fit is dispatched unless currentItem is null.
        // After that it fires only when the selection changes.
        if (oldState?.currentItem != state.currentItem) {
            store.dispatch(GaragePaintFit(state.currentItem))
        }
    }

    override fun onResume() {
        super.onResume()
        tankView?.onResume()
        // Restores the angle saved by the last paused instance, or PI / 4 if none has paused yet.
        previewController.viewAngle = lastCameraAngle
        previewController.updatesEnabled = true
    }

    override fun onPause() {
        super.onPause()
        tankView?.onPause()
        // The angle is saved before updates stop, so the next instance resumes at the same view.
        lastCameraAngle = previewController.viewAngle
        previewController.updatesEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, onChange's tankView?. call is skipped until onViewCreated builds a new
        // surface.
        tankView = null;
    }

    override fun onDestroy() {
        super.onDestroy()
        store.dispatch(GaragePreviewActions.ClearPreviewPaint)
    }

    companion object {
        // Camera angle kept across fragment instances
        private var lastCameraAngle = (PI / 4).toFloat()
    }
}
