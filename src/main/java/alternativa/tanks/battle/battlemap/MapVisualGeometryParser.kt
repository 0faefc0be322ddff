package alternativa.tanks.battle.battlemap

import alternativa.engine3d.objects.Sprite3D
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.AABB
import alternativa.proplib.PropLibrary
import alternativa.proplib.objects.PropMesh
import alternativa.proplib.objects.PropObject
import alternativa.proplib.objects.PropSprite
import projects.tanks.resources.types.PropJson

/**
 * Places a copy of each prop of the map's static geometry at its position and rotation. Meshes are
 * grouped by prop and texture name, sprites by prop, and the bounds cover every placed prop. A
 * prop whose library, group or name is not found is left out.
 */
fun parseMapVisualGeometry(props: List<PropJson>, libraries: List<PropLibrary>): MapVisualGeometry {
    val librariesByName = libraries.associateBy { it.name }
    val bounds = AABB()
    val meshes = LinkedHashMap<Pair<PropMesh, String>, MutableList<Mesh>>()
    val sprites = LinkedHashMap<PropSprite, MutableList<Sprite3D>>()
    for (json in props) {
        val prop = librariesByName[json.libraryName]
            ?.rootGroup
            ?.getGroupByName(json.groupName)
            ?.getPropByName(json.name)
            ?: continue
        val instance = prop.object3d.clone()
        instance.setPosition(json.position)
        instance.setRotation(json.rotation)
        bounds.addPoint(instance.x, instance.y, instance.z)
        when (val placed: PropObject<*> = prop) {
            is PropMesh -> meshes.getOrPut(placed to json.textureName) { ArrayList() }.add(instance as Mesh)
            is PropSprite -> sprites.getOrPut(placed) { ArrayList() }.add(instance as Sprite3D)
        }
    }
    return MapVisualGeometry(
        bounds,
        meshes.map { (key, list) -> PropMeshInstances(key.first, key.second, list) },
        sprites.map { (prop, list) -> PropSpriteInstances(prop, list) }
    )
}
