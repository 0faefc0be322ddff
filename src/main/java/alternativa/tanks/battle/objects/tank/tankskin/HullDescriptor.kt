/*
 * Turns a 3DS hull resource into a render mesh and a physics body. Construction splits the tracks
 * surface into left and right surfaces and places skinOffset and turretMountPoint, and it throws
 * if hull, mount or tracks data is missing. createTankBody sizes everything from the mesh bounding
 * box: a body, a main box stored as tankCollisionBox, four boxes in staticShapes and a
 * bounding-sphere radius.
 */
package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.MeshBuilder
import alternativa.engine3d.objects.mesh.builder.Vertex
import alternativa.math.Matrix3
import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.math.equal
import alternativa.physics.Body
import alternativa.physics.PhysicsMaterial
import alternativa.physics.PhysicsUtils
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.tanks.battle.objects.tank.HullNotFoundError
import alternativa.tanks.battle.objects.tank.TurretMountPointNotFoundError
import alternativa.tanks.physics.TankBody
import alternativa.utils.resources.textures.GLTexture
import projects.tanks.resources.types.Tanks3DSResource
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Describes a hull: builds its visual mesh and all needed shapes for tank body.
 *
 * @param details the diffuse texture
 * @param lightmap the lightmap texture
 * @param resource the resource of Tanks3DS with hull model
 */
class HullDescriptor(details: GLTexture, lightmap: GLTexture, resource: Tanks3DSResource) : TankPartDescriptor(resource.id, details, lightmap) {
    /**
     * Offset in local tank coordinates from physical tank geometry center to skin geometry center
     */
    val skinOffset = Vector3()
    /**
     * Point in local tank coordinates for mounting turret visual object.
     */
    val turretMountPoint = Vector3()
    /**
     * Visual mesh of hull, with tracks split into left and right surfaces.
     */
    val mesh: Mesh

    init {
        mesh = getMesh(resource)
        // Needs mesh assigned first, because skinOffset comes from its bounding-box center with
        // factor -1 and is then lowered 15 units; the mount point is then added on top of that
        // offset.
        skinOffset.init(mesh.aabb.center, -1f)
        skinOffset.z -= 15f
        turretMountPoint.sum(skinOffset, getTurretVisualMountPoint(resource))
    }

    fun createTankBody(mass: Float): TankBody {
        val aabb = mesh.aabb
        // For example, a 300 by 600 by 200 bounding box gives half sizes 150, 300, 100, and the
        // worked numbers below use these values.
        val bodyHalfSize = Vector3(aabb.sizeX, aabb.sizeY, aabb.sizeZ).apply { scale(0.5f) }
        val body = this.createBody(mass, bodyHalfSize)
        val tankBody = TankBody(body, bodyHalfSize)
        createCollisionPrimitives(bodyHalfSize, tankBody)
        return tankBody
    }

    private fun createBody(mass: Float, bodyHalfSize: Vector3): Body {
        val body = Body(mass, Matrix3.IDENTITY, 1000f)
        PhysicsUtils.setBoxInvInertia(mass, bodyHalfSize, body.invInertia)
        return body
    }

    private fun createCollisionPrimitives(bodyHalfSize: Vector3, tankBody: TankBody) {
        // Drops the top 15 units, so half height 100 gives 185; the sphere radius reads
        // tankCollisionBox, so it must be set after createTankCollisionBox.
        val totalCollisionHeight = 2 * bodyHalfSize.z - 15f
        createTankCollisionBox(bodyHalfSize, totalCollisionHeight, tankBody)
        createStaticCollisionBoxes(bodyHalfSize, totalCollisionHeight, tankBody)
        setBoundSphereRadius(tankBody, bodyHalfSize, totalCollisionHeight)
    }

    private fun setBoundSphereRadius(tankBody: TankBody, bodyHalfSize: Vector3, totalCollisionHeight: Float) {
        val distance = Vector3(bodyHalfSize.x, bodyHalfSize.y, totalCollisionHeight / 2)
        val localTransform = tankBody.tankCollisionBox.localTransform
        // Half-diagonal of the main box plus its vertical offset: in the example this is about
        // 347.9 + 7.5, roughly 355.4.
        tankBody.boundSphereRadius = distance.length() + abs(localTransform.m23)
    }

    companion object {
        private val NORMAL_FRICTION_MATERIAL = PhysicsMaterial(0f, 1f)
        private val LOW_FRICTION_MATERIAL = PhysicsMaterial(0f, 0.2f)

        private fun getTurretVisualMountPoint(resource: Tanks3DSResource): Vector3 {
            val objectsByName = resource.getObjectsByName(Regex("mount", RegexOption.IGNORE_CASE))
            // Only the first case-insensitive mount match is used, and only its position is
            // copied.
            if (objectsByName.isEmpty()) {
                throw TurretMountPointNotFoundError(resource.id)
            } else {
                val mountPoint = objectsByName[0]
                return Vector3(mountPoint.x, mountPoint.y, mountPoint.z)
            }
        }

        private fun getMesh(resource: Tanks3DSResource): Mesh {
            val objectsByName = resource.getObjectsByName(Regex("hull", RegexOption.IGNORE_CASE))
            if (objectsByName.isEmpty()) {
                throw HullNotFoundError(resource.id)
            } else {
                val mesh = objectsByName[0] as Mesh
                val builder = MeshBuilder(mesh)
                for (surfaceBuilder in builder.geometryBuilder.surfaces()) {
                    // Only the first surface named exactly tracks is split, and the method returns
                    // there; a hull without one ends the loop in NoSuchElementException.
                    if (surfaceBuilder.name == "tracks") {
                        val leftTrack = builder.geometryBuilder.addSurface("track-left");
                        val rightTrack = builder.geometryBuilder.addSurface("track-right");
                        val vertex = Vertex()
                        // Faces go to the left or right track by the x of their first vertex
                        surfaceBuilder.forEachFace { v1, v2, v3, smoothingGroups ->
                            builder.geometryBuilder.readVertex(v1, vertex)
                            // A vertex with x exactly 0 counts as right, and a face crossing the
                            // center is not split.
                            if (vertex.x < 0) {
                                leftTrack.addFace(v1, v2, v3, smoothingGroups)
                            } else {
                                rightTrack.addFace(v1, v2, v3, smoothingGroups)
                            }
                        }
                        // Removing the original group keeps its faces from existing twice next to
                        // the new left and right surfaces.
                        builder.geometryBuilder.removeFaceGroup(surfaceBuilder)
                        return builder.build()
                    }
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }

        private fun createTankCollisionBox(bodyHalfSize: Vector3, totalCollisionHeight: Float, tankBody: TankBody) {
            val halfHeight = totalCollisionHeight / 2
            val collisionBoxHalfSize = Vector3(bodyHalfSize.x, bodyHalfSize.y, halfHeight)
            val tankCollisionBox = CollisionBox(collisionBoxHalfSize, 0, LOW_FRICTION_MATERIAL)
            val transfrom = Matrix4()
            // Offsetting by halfHeight minus the body half height puts the box bottom on the body
            // bottom: -7.5 in the example, so the box spans -100 to 85.
            transfrom.m23 = halfHeight - bodyHalfSize.z
            tankBody.body.addCollisionShape(tankCollisionBox, transfrom)
            tankBody.tankCollisionBox = tankCollisionBox
        }

        private fun createStaticCollisionBoxes(bodyHalfSize: Vector3, totalCollisionHeight: Float, tankBody: TankBody) {
            // The body's y half size is named hx here; chHalf is half of the collision height
            // minus 10, which is 87.5 in the example.
            val hx = bodyHalfSize.y
            val chHalf = (totalCollisionHeight - 10) / 2
            val g1 = 1f
            val g2 = 0.82f
            val m = 1f - g2
            val Ch = g1 - m * m * hx * hx / (chHalf * chHalf)
            val vx: Float
            // In the example Ch is 1 - 2916/7656.25, about 0.619, so vx is about 0.787; Ch becomes
            // 0 or less once m*hx reaches chHalf.
            if (Ch > 0) {
                vx = sqrt(Ch.toDouble()).toFloat()
            } else
                vx = g1 - m * hx / chHalf
            val h1 = (g1 + vx) * chHalf
            val a1 = (g2 - g1) * hx / h1
            val vh = vx * chHalf
            val k1 = vh - a1 * hx
            val hr = m * hx
            val o1tgA = hr / h1
            val bb = (g1 - vx) * chHalf
            val bbtgB = bb / hr
            var b1: Float
            val h2: Float
            // When Ch > 0 the tangents match in exact arithmetic, since (1-vx)(1+vx)*chHalf^2 =
            // m^2*hx^2, so this branch normally runs; in the example both are about 0.3454, b1 is
            // 246 and h2 comes out equal to chHalf, 87.5.
            if (equal(o1tgA, bbtgB, 1e-5f) || o1tgA < bbtgB) {
                b1 = g2 * hx
                h2 = a1 * b1 + k1
            } else {
                // This branch is reached when Ch <= 0 and m*hx exceeds chHalf: bbtgB is then 1 and
                // o1tgA is above 1. For example, hx 600 and chHalf 87.5 give vx about -0.234, h1
                // 67 and b1 = hx - h1 = 533.
                h2 = chHalf
                b1 = bb / a1 + hx
            }
            // Slope box half-lengths: len1 comes from the segment from (b1, h2) to (hx, vh), and
            // len2 from run hr over height h1; they are about 28.6 and 82.7 in the example.
            val len1 = sqrt((h2 - vh) * (h2 - vh) + (hx - b1) * (hx - b1)) / 2
            val len2 = sqrt(h1 * h1 + hr * hr) / 2

            // sloped front and rear
            var collisionBoxHalfSize = Vector3(bodyHalfSize.x, len1, len2)
            var tankCollisionBox = CollisionBox(collisionBoxHalfSize, 16, LOW_FRICTION_MATERIAL)
            var transform = Matrix4()
            // The tilt is atan(hr / h1), about 0.333 rad in the example; dy and dz then put the
            // box center near y 246 and z -12.5.
            val angleRadF = atan(o1tgA)
            transform.setRotation(-angleRadF, 0f, 0f)
            val dy = g2 * hx + sin(angleRadF) * len2 - cos(angleRadF) * len1
            val dz = -chHalf + cos(angleRadF) * len2 + sin(angleRadF) * len1 -
                    (bodyHalfSize.z - chHalf)
            transform.setPosition(Vector3(0f, dy, dz))
            tankBody.body.addCollisionShape(tankCollisionBox, transform)
            tankBody.staticShapes.add(tankCollisionBox)
            collisionBoxHalfSize = Vector3(bodyHalfSize.x, len1, len2)
            tankCollisionBox = CollisionBox(collisionBoxHalfSize, 16, LOW_FRICTION_MATERIAL)
            transform.setRotation(angleRadF, 0f, 0f)
            transform.setPosition(Vector3(0f, -dy, dz))
            tankBody.body.addCollisionShape(tankCollisionBox, transform)
            tankBody.staticShapes.add(tankCollisionBox)

            // top and bottom
            val vX = bodyHalfSize.x
            val vY = bodyHalfSize.y * g2
            // Both boxes are 3/4 of the collision height tall and 2*g2 times the body's y half
            // size long, so they overlap: with height 185 the lower one spans -100 to 38.75 and
            // the upper one -53.75 to 85.
            val vZ = 3 * totalCollisionHeight / 4
            collisionBoxHalfSize = Vector3(vX, vY, vZ / 2)
            transform = Matrix4()
            transform.m23 = vZ / 2 - bodyHalfSize.z
            tankCollisionBox = CollisionBox(collisionBoxHalfSize, 16, LOW_FRICTION_MATERIAL)
            tankBody.body.addCollisionShape(tankCollisionBox, transform)
            tankBody.staticShapes.add(tankCollisionBox)
            collisionBoxHalfSize = Vector3(vX, vY, vZ / 2)
            transform = Matrix4()
            transform.m23 = totalCollisionHeight - vZ / 2 - bodyHalfSize.z
            // Only this upper box uses the normal-friction material; every other hull collision
            // box uses the low-friction one.
            tankCollisionBox = CollisionBox(collisionBoxHalfSize, 16, NORMAL_FRICTION_MATERIAL)
            tankBody.body.addCollisionShape(tankCollisionBox, transform)
            tankBody.staticShapes.add(tankCollisionBox)
        }
    }
}
