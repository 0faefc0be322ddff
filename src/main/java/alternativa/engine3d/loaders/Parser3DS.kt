package alternativa.engine3d.loaders

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder
import alternativa.geom.Matrix

import com.carrotsearch.hppc.IntArrayList

import tanks.material.paint.stub.StubMaterial

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt

/**
 * Reads a 3D Studio (.3ds) file: each triangle mesh object becomes a Mesh, one surface per material
 * group (named after the material; faces outside any group form the surface ""), each surface
 * with a StubMaterial that names the material's diffuse and opacity maps. Vertices are scaled by
 * scale; v is flipped to the GL convention. Faces share a vertex only within a smoothing group, so
 * normals are averaged inside a group and faces of group 0 are flat.
 */
class Parser3DS(private val resetSmoothGroup: Boolean = false) : Parser {

    override val objects = ArrayList<Object3D>()
    override val parents = ArrayList<Object3D?>()

    private val objectDatas = ArrayList<ObjectData>()
    private val materialDatas = HashMap<String, MaterialData>()

    fun parse(data: ByteBuffer, scale: Float = 1f) {
        parse(data, "", scale, BuildModelSettings(resetSmoothGroup))
    }

    override fun parse(data: ByteBuffer, texturesBaseURL: String, scale: Float, buildModelSettings: BuildModelSettings) {
        val buffer = data.duplicate().order(ByteOrder.LITTLE_ENDIAN)
        objectDatas.clear()
        materialDatas.clear()
        readChunks(buffer, buffer.limit()) { id, end ->
            if (id == MAIN) readChunks(buffer, end) { editorId, editorEnd ->
                if (editorId == EDITOR) readEditor(buffer, editorEnd)
            }
        }
        for (objectData in objectDatas) {
            if (objectData.faces.size() == 0) continue
            objects += buildMesh(objectData, texturesBaseURL, scale, buildModelSettings.resetSmoothGroups)
            parents += null
        }
    }

    /** Calls read(id, end) for each chunk up to end, then moves past the chunk whatever read did. */
    private inline fun readChunks(buffer: ByteBuffer, end: Int, read: (id: Int, end: Int) -> Unit) {
        while (buffer.position() + 6 <= end) {
            val start = buffer.position()
            val id = buffer.short.toInt() and 0xffff
            val length = buffer.int
            if (length < 6 || start + length > end) throw IllegalArgumentException("Bad 3DS chunk ${id.toString(16)} at $start")
            read(id, start + length)
            buffer.position(start + length)
        }
    }

    private fun readEditor(buffer: ByteBuffer, end: Int) = readChunks(buffer, end) { id, chunkEnd ->
        when (id) {
            OBJECT -> {
                val objectData = ObjectData()
                objectData.name = readString(buffer)
                readChunks(buffer, chunkEnd) { objectId, objectEnd ->
                    if (objectId == TRIMESH) readTrimesh(buffer, objectEnd, objectData)
                }
                objectDatas += objectData
            }
            MATERIAL -> readMaterial(buffer, chunkEnd)
        }
    }

    private fun readTrimesh(buffer: ByteBuffer, end: Int, data: ObjectData) = readChunks(buffer, end) { id, chunkEnd ->
        when (id) {
            VERTICES -> repeat(buffer.short.toInt() and 0xffff) {
                data.vertices.add(buffer.float, buffer.float, buffer.float)
            }
            UVS -> repeat(buffer.short.toInt() and 0xffff) {
                data.uvs.add(buffer.float, buffer.float)
            }
            FACES -> {
                val count = buffer.short.toInt() and 0xffff
                repeat(count) {
                    data.faces.add(buffer.short.toInt() and 0xffff, buffer.short.toInt() and 0xffff, buffer.short.toInt() and 0xffff)
                    buffer.short // edge flags
                }
                readChunks(buffer, chunkEnd) { faceId, _ ->
                    when (faceId) {
                        FACE_MATERIAL -> {
                            val name = readString(buffer)
                            val faces = data.surfaces.getOrPut(name) { IntArrayList() }
                            repeat(buffer.short.toInt() and 0xffff) { faces.add(buffer.short.toInt() and 0xffff) }
                        }
                        SMOOTH_GROUPS -> repeat(count) { data.smoothingGroups.add(buffer.int) }
                    }
                }
            }
            LOCAL_TRANSFORM -> data.apply {
                a = buffer.float; e = buffer.float; i = buffer.float
                b = buffer.float; f = buffer.float; j = buffer.float
                c = buffer.float; g = buffer.float; k = buffer.float
                d = buffer.float; h = buffer.float; l = buffer.float
            }
        }
    }

    private fun readMaterial(buffer: ByteBuffer, end: Int) {
        val material = MaterialData()
        readChunks(buffer, end) { id, chunkEnd ->
            when (id) {
                MATERIAL_NAME -> material.name = readString(buffer)
                MATERIAL_DIFFUSE -> material.color = readColor(buffer, chunkEnd)
                MATERIAL_TRANSPARENCY -> readChunks(buffer, chunkEnd) { percentId, _ ->
                    if (percentId == PERCENT_INT) material.transparency = buffer.short.toInt()
                }
                MATERIAL_DIFFUSE_MAP -> material.diffuseMap = readMap(buffer, chunkEnd)
                MATERIAL_OPACITY_MAP -> material.opacityMap = readMap(buffer, chunkEnd)
            }
        }
        materialDatas[material.name] = material
    }

    private fun readColor(buffer: ByteBuffer, end: Int): Int {
        var color = 0
        readChunks(buffer, end) { id, _ ->
            when (id) {
                COLOR_BYTES, COLOR_BYTES_GAMMA ->
                    color = ((buffer.get().toInt() and 0xff) shl 16) or ((buffer.get().toInt() and 0xff) shl 8) or (buffer.get().toInt() and 0xff)
                COLOR_FLOATS, COLOR_FLOATS_GAMMA ->
                    color = ((buffer.float * 255).toInt() shl 16) or ((buffer.float * 255).toInt() shl 8) or (buffer.float * 255).toInt()
            }
        }
        return color
    }

    private fun readMap(buffer: ByteBuffer, end: Int): MapData {
        val map = MapData()
        readChunks(buffer, end) { id, _ ->
            when (id) {
                MAP_FILENAME -> map.filename = readString(buffer)
                MAP_SCALE_U -> map.scaleU = buffer.float
                MAP_SCALE_V -> map.scaleV = buffer.float
                MAP_OFFSET_U -> map.offsetU = buffer.float
                MAP_OFFSET_V -> map.offsetV = buffer.float
                MAP_ROTATION -> map.rotation = buffer.float
            }
        }
        return map
    }

    private fun readString(buffer: ByteBuffer): String {
        val text = StringBuilder()
        while (true) {
            val c = buffer.get().toInt() and 0xff
            if (c == 0) return text.toString()
            text.append(c.toChar())
        }
    }

    private fun buildMesh(data: ObjectData, texturesBaseURL: String, scale: Float, resetSmoothGroups: Boolean): Mesh {
        val faceCount = data.faces.size() / 3
        val builder = GeometryBuilder()
        // Faces of each material group, and the rest in the surface "".
        val grouped = BooleanArray(faceCount)
        val groups = LinkedHashMap<String, IntArrayList>()
        data.surfaces.forEach { (name, faces) ->
            groups[name] = faces
            for (n in 0 until faces.size()) grouped[faces[n]] = true
        }
        val ungrouped = IntArrayList()
        for (face in 0 until faceCount) if (!grouped[face]) ungrouped.add(face)
        if (ungrouped.size() > 0) groups[""] = ungrouped

        // Face normals, summed per (vertex, smoothing group); group 0 keeps every face apart.
        val faceNormals = FloatArray(faceCount * 3)
        val sums = HashMap<Long, FloatArray>()
        fun key(face: Int, corner: Int): Long {
            val vertex = data.faces[face * 3 + corner].toLong()
            val group = if (resetSmoothGroups) -1 else smoothingGroup(data, face)
            return if (group == 0) (vertex shl 32) or (1L shl 62) or face.toLong() else (vertex shl 32) or (group.toLong() and 0xffffffffL)
        }
        for (face in 0 until faceCount) {
            val v = data.vertices
            val i0 = data.faces[face * 3] * 3
            val i1 = data.faces[face * 3 + 1] * 3
            val i2 = data.faces[face * 3 + 2] * 3
            val ax = v[i1] - v[i0]; val ay = v[i1 + 1] - v[i0 + 1]; val az = v[i1 + 2] - v[i0 + 2]
            val bx = v[i2] - v[i0]; val by = v[i2 + 1] - v[i0 + 1]; val bz = v[i2 + 2] - v[i0 + 2]
            val nx = ay * bz - az * by
            val ny = az * bx - ax * bz
            val nz = ax * by - ay * bx
            val length = sqrt(nx * nx + ny * ny + nz * nz).takeIf { it > 0f } ?: 1f
            faceNormals[face * 3] = nx / length
            faceNormals[face * 3 + 1] = ny / length
            faceNormals[face * 3 + 2] = nz / length
            for (corner in 0 until 3) {
                val sum = sums.getOrPut(key(face, corner)) { FloatArray(3) }
                sum[0] += faceNormals[face * 3]; sum[1] += faceNormals[face * 3 + 1]; sum[2] += faceNormals[face * 3 + 2]
            }
        }

        val indices = HashMap<Long, Short>()
        for ((name, faces) in groups) {
            val surface = builder.addSurface(name)
            for (n in 0 until faces.size()) {
                val face = faces[n]
                val corners = ShortArray(3) { corner ->
                    val key = key(face, corner)
                    indices.getOrPut(key) {
                        val vertex = data.faces[face * 3 + corner]
                        val normal = sums.getValue(key)
                        val length = sqrt(normal[0] * normal[0] + normal[1] * normal[1] + normal[2] * normal[2]).takeIf { it > 0f } ?: 1f
                        val hasUV = vertex * 2 + 1 < data.uvs.size()
                        builder.addVertex(
                            data.vertices[vertex * 3] * scale, data.vertices[vertex * 3 + 1] * scale, data.vertices[vertex * 3 + 2] * scale,
                            if (hasUV) data.uvs[vertex * 2] else 0f, if (hasUV) 1f - data.uvs[vertex * 2 + 1] else 0f,
                            normal[0] / length, normal[1] / length, normal[2] / length
                        )
                    }
                }
                surface.addFace(corners[0], corners[1], corners[2], smoothingGroup(data, face))
            }
        }

        val mesh = Mesh(builder.build())
        mesh.name = data.name
        for (name in groups.keys) {
            val material = materialDatas[name]
            mesh.setMaterialBySurfaceName(
                name,
                StubMaterial(
                    material?.diffuseMap?.filename?.let { texturesBaseURL + it },
                    material?.opacityMap?.filename?.let { texturesBaseURL + it }
                ).also { material?.material = it }
            )
        }
        return mesh
    }

    private fun smoothingGroup(data: ObjectData, face: Int) =
        if (face < data.smoothingGroups.size()) data.smoothingGroups[face] else 0

    private companion object {
        const val MAIN = 0x4D4D
        const val EDITOR = 0x3D3D
        const val OBJECT = 0x4000
        const val TRIMESH = 0x4100
        const val VERTICES = 0x4110
        const val FACES = 0x4120
        const val FACE_MATERIAL = 0x4130
        const val UVS = 0x4140
        const val SMOOTH_GROUPS = 0x4150
        const val LOCAL_TRANSFORM = 0x4160
        const val MATERIAL = 0xAFFF
        const val MATERIAL_NAME = 0xA000
        const val MATERIAL_DIFFUSE = 0xA020
        const val MATERIAL_TRANSPARENCY = 0xA050
        const val MATERIAL_DIFFUSE_MAP = 0xA200
        const val MATERIAL_OPACITY_MAP = 0xA210
        const val MAP_FILENAME = 0xA300
        const val MAP_SCALE_U = 0xA354
        const val MAP_SCALE_V = 0xA356
        const val MAP_OFFSET_U = 0xA358
        const val MAP_OFFSET_V = 0xA35A
        const val MAP_ROTATION = 0xA35C
        const val COLOR_FLOATS = 0x0010
        const val COLOR_BYTES = 0x0011
        const val COLOR_BYTES_GAMMA = 0x0012
        const val COLOR_FLOATS_GAMMA = 0x0013
        const val PERCENT_INT = 0x0030
    }
}
