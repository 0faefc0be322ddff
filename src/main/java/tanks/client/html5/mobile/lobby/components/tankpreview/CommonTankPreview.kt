/*
 * Builds a 3D garage scene with a tank model, draws it through a GL surface renderer and orbits
 * the camera around the tank. setupGarage adds the garage meshes and a skybox once. setTankParts
 * swaps the hull, turret, painting and drone. update is called with an angle on each frame to move
 * the camera and refresh the tank. The skybox insertion, part changes and camera updates all lock
 * on the renderer, so they run one at a time with any other code that locks the same object.
 */
package tanks.client.html5.mobile.lobby.components.tankpreview

import alternativa.ServiceDelegate
import alternativa.engine3d.ProgramsRegistry
import alternativa.engine3d.android.GLSurfaceViewRenderer
import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.gles.core.GraphicsQuality
import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.SkyBox
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.handler.HandlerTask
import alternativa.resources.resource.ResourceLoaderService
import alternativa.resources.types.TextureResource
import alternativa.utils.resources.textures.GLTexture
import alternativa.utils.resources.textures.KtxTextureResource

import com.minofen.redux.model.ReduxToModelGateway

import kotlin.math.cos
import kotlin.math.sin

import platform.client.android.handler.PlatformHandler

import projects.tanks.resources.tank3d.Tank3D
import projects.tanks.resources.tank3d.TankPainting
import projects.tanks.resources.types.Tanks3DSResource

import tanks.client.android.ui.resource.EmbeddedResources
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.mobile.lobby.components.R
import tanks.material.paint.texture.SingleTextureMaterial

class CommonTankPreview(
        graphicsQuality: GraphicsQuality,
        cameraHeight: Float = 600f,
        private var distanceToTank: Float = 800f,
        private val lookAtZOffset: Float = 150f
) {
    /**
     * Skybox creation is posted to this handler instead of running on the caller's thread.
     */
    private val spaceHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "spaces")
    private val resourceService: ResourceLoaderService by ServiceDelegate(ResourceLoaderService::class)
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate<ReduxToModelGateway<TOState>>()

    /**
     * Makes setupGarage add meshes and a skybox at most once; nothing resets it.
     */
    private var isGarageInitialized = false

    val container = Object3DContainer()
    private val camera = Camera3D()
    private val tank = Tank3D()
    private val programsRegistry = ProgramsRegistry()
    /**
     * The renderer draws container through camera. This class also uses it as the lock object for
     * scene changes.
     */
    val renderer = GLSurfaceViewRenderer(Renderer(programsRegistry, graphicsQuality), container, camera)

    init {
        tank.setPosition(-5f, -30f, 120f)
        tank.setNoBatteriesBitmapProvider(EmbeddedResources.getBitmapProvider(R.drawable.no_batteries))
        container.addChild(tank)

        // Only the height is set here. The x and y values are set on each update call, so the
        // orbit position is unset until the first update.
        camera.z = cameraHeight

    }

    fun setupGarage(garageResource: Tanks3DSResource, skyBoxFront: TextureResource) {
        if (isGarageInitialized)
            return

        isGarageInitialized = true
        createGarageObjects(garageResource)
        createSkyBox(skyBoxFront)

        // These values are set after the objects are added and take effect from the next update
        // call.
        if (garageResource.id == 500374050L) {
            // Для этого гаража своя конфигурация камеры.
            distanceToTank = 500f
            camera.fov = 1.4f
            camera.z = 430f
            tank.z = 5f
        }
    }

    private fun createSkyBox(skyBoxFront: TextureResource) {
        spaceHandler.post(HandlerTask {
            // If the texture is not loaded when the task runs, no skybox is added and nothing
            // tries again.
            if (resourceService.isResourceLoaded(skyBoxFront)) {
                val skyBoxBackMateril = SingleTextureMaterial(getSkyboxTextureResource(skyBoxFront))

                // Only the last face slot gets a material; the other faces get null.
                val skyBox = SkyBox(50000f, null, null, null, skyBoxBackMateril)

                synchronized(renderer) {
                    container.addChild(skyBox)
                }
            }
        })
    }

    private fun getSkyboxTextureResource(resource: TextureResource): GLTexture =
            KtxTextureResource(resource.data.diffuse)

    private fun createGarageObjects(resource: Tanks3DSResource) {
        // Keeps one material per distinct texture, so meshes that use the same texture share one
        // material instance.
        var materialsCache = HashMap<GLTexture, Material>()
        // Meshes are cloned so the scene holds copies, not the resource's own objects.
        val garageMeshes = resource.objects
                .map { obj -> obj.clone() as Mesh }

        var objectsToRender = ArrayList<Mesh>()

        garageMeshes.forEachIndexed { i, mesh ->
            val textureResourceForObject = resource.getTextureResourceForObject(i)
            // A mesh whose index has no texture is left out of the scene.
            if (textureResourceForObject != null) {
                var material = materialsCache[textureResourceForObject]
                if (material == null) {
                    material = SingleTextureMaterial(textureResourceForObject)
                    materialsCache[textureResourceForObject] = material
                }
                mesh.material = material
                objectsToRender.add(mesh)
            }
        }

        objectsToRender.forEach {
            container.addChild(it)
        }
    }

    /**
     * drone defaults to null, and that value is passed straight to setDrone.
     */
    fun setTankParts(hull: Tanks3DSResource, turret: Tanks3DSResource, painting: TankPainting<*>, drone: Tanks3DSResource? = null) {
        synchronized(renderer) {
            tank.setHull(hull)
            tank.setTurret(turret)
            tank.setPainting(painting)
            tank.setDrone(drone)
        }
    }

    fun update(angle: Float) {
        synchronized(renderer) {
            // The camera moves on a circle of radius distanceToTank around the origin, not around
            // the tank's x and y. With the defaults, angle 0 gives (800, 0) and angle π/2 gives
            // (0, 800).
            camera.x = distanceToTank * cos(angle)
            camera.y = distanceToTank * sin(angle)
            // The aim point is raised by lookAtZOffset above the tank's origin: with the defaults
            // it is 120 + 150 = 270.
            camera.lookAt(tank.x, tank.y, tank.z + lookAtZOffset)

            // Reads the battery flag from the current redux state on every update.
            tank.update(gateway.store.state.garagePreview.hasBatteries)
        }

        renderer.requestRender()
    }
}
