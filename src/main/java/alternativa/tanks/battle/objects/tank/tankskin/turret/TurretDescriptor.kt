/*
 * Reads turret attachment points and collision boxes from a 3DS resource by object name when the
 * descriptor is constructed. The fields are filled in a fixed order because the laser point falls
 * back to the first muzzle. Construction throws if no flag-mount object exists.
 */
package alternativa.tanks.battle.objects.tank.tankskin.turret

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.tankskin.TankPartDescriptor
import alternativa.utils.resources.textures.GLTexture
import projects.tanks.resources.types.Tanks3DSResource

class TurretDescriptor(
        details: GLTexture,
        lightmap: GLTexture,
        resource: Tanks3DSResource
) : TankPartDescriptor(resource.id, details, lightmap) {
    val flagMountPoint: Vector3
    val muzzles: List<Vector3>
    val laserPoint: Vector3
    val collisionGeometry: List<TurretCollisionBox>

    companion object {
        private val BOX_REGEXP = Regex("box.*", RegexOption.IGNORE_CASE)
        // Regex.matches needs the whole name to match, so "fmnt" is excluded but "fmnt1" is not.
        private val EXCLUDED = Regex("box.*|fmnt|muzzle.*", RegexOption.IGNORE_CASE)
    }

    init {
        flagMountPoint = parseFlagMountPoint(resource)
        // Must run before parseLaserPoint, which reads muzzles[0].
        muzzles = parseMuzzles(resource)
        laserPoint = parseLaserPoint(resource)
        collisionGeometry = parseCollisionGeometry(resource)
    }

    private fun parseFlagMountPoint(resource: Tanks3DSResource): Vector3 {
        val flagMountObjectList = resource.getObjectsByName(Regex("fmnt", RegexOption.IGNORE_CASE))
        if (flagMountObjectList.isEmpty()) {
            throw Error("Flag mount not found")
        }
        // Only the first match is used.
        return flagMountObjectList[0].position
    }

    private fun parseMuzzles(resource: Tanks3DSResource): List<Vector3> {
        // Sorting by name is lexicographic, so "muzzle10" comes before "muzzle2".
        return resource.getObjectsByName(Regex("muzzle.*", RegexOption.IGNORE_CASE))
                .sortedBy { it.name }
                .map { it.position }
    }

    private fun parseLaserPoint(resource: Tanks3DSResource): Vector3 {
        val laserPointObjectList = resource.getObjectsByName(Regex("laser", RegexOption.IGNORE_CASE))
        return if (laserPointObjectList.isEmpty())
            // With neither a laser object nor any muzzle, this throws IndexOutOfBoundsException.
            muzzles[0]
        else
            laserPointObjectList[0].position
    }

    private fun parseCollisionGeometry(source: Tanks3DSResource): List<TurretCollisionBox> {
        val boxes = source.getObjectsByName(BOX_REGEXP)
        // Dedicated box objects take priority; only when there are none does every remaining mesh
        // become a collision box.
        return (if (boxes.isEmpty()) getMeshes(source) else boxes).map { TurretCollisionBox(it) }
    }

    private fun getMeshes(source: Tanks3DSResource): List<Mesh> {
        return source.objects.filterNot {
            // A null name is matched as an empty string, so unnamed objects are kept.
            EXCLUDED.matches(it.name ?: "")
        }.mapNotNull {
            it as? Mesh
        }
    }
}
