/*
 * Parses in two stages: chunk readers first fill per-call tables (objects, materials by name,
 * keyframer nodes by id), then each object with faces is matched to its keyframer node by name,
 * moved into its own frame, built into a Mesh and placed. Meshes are appended to objects with null
 * in parents, and parents are filled only after every mesh of the call exists. buildMesh reads
 * materialDatas, and toObjectFrame must run before buildMesh because it rewrites the vertex list
 * in place.
 */
package alternativa.engine3d.loaders

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder
import alternativa.geom.Matrix
import alternativa.math.Matrix4
import alternativa.math.Vector3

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
 *
 * The file keeps vertices in world space. Each mesh gets them in its own frame, the object's local
 * coordinate system less the keyframer's pivot, and stands at the pivot, turned and scaled as that
 * system is: at the position of the keyframer's first position key (relative to its parent node),
 * else at the system's origin moved by the pivot. parents holds the mesh of the parent node.
 */
class Parser3DS(private val resetSmoothGroup: Boolean = false) : Parser {

    /**
     * Never cleared by parse, so successive calls append; parents[i] always belongs to objects[i],
     * and each call resolves parents only for the meshes it added.
     */
    override val objects = ArrayList<Object3D>()
    override val parents = ArrayList<Object3D?>()

    /**
     * Scratch state for one parse call, filled by the chunk readers and cleared at its start;
     * buildMesh looks up materialDatas by the names FACE_MATERIAL gives.
     */
    private val objectDatas = ArrayList<ObjectData>()
    private val materialDatas = HashMap<String, MaterialData>()
    /**
     * Keyframer nodes keyed by node id; AnimationData.parentIndex holds such a key, or -1 for
     * none.
     */
    private val animationDatas = HashMap<Int, AnimationData>()

    /**
     * Uses an empty texture base path and the smoothing choice given to the constructor.
     */
    fun parse(data: ByteBuffer, scale: Float = 1f) {
        parse(data, "", scale, BuildModelSettings(resetSmoothGroup))
    }

    override fun parse(data: ByteBuffer, texturesBaseURL: String, scale: Float, buildModelSettings: BuildModelSettings) {
        // duplicate leaves the caller's position and limit untouched and does not inherit its byte
        // order, so little-endian is set again here; reading starts at the caller's current
        // position.
        val buffer = data.duplicate().order(ByteOrder.LITTLE_ENDIAN)
        objectDatas.clear()
        materialDatas.clear()
        animationDatas.clear()
        // Only MAIN at the top level and EDITOR or KEYFRAMER inside it are read; other chunks are
        // skipped whole. Nothing is built until the walk ends, so the order of these chunks in the
        // file does not matter.
        readChunks(buffer, buffer.limit()) { id, end ->
            if (id == MAIN) readChunks(buffer, end) { editorId, editorEnd ->
                if (editorId == EDITOR) readEditor(buffer, editorEnd)
                if (editorId == KEYFRAMER) readKeyframer(buffer, editorEnd)
            }
        }
        // The first node of each object name places it, before any instance of it; instances are
        // not built.
        val nodes = HashMap<String, AnimationData>()
        // Ids ascend, then the stable sort moves instance nodes behind the rest, and getOrPut
        // keeps the first node per name. Example: node 3 "Box" marked as instance and node 5 "Box"
        // give order 5, 3, so "Box" maps to node 5. A node without a name maps to "".
        animationDatas.toSortedMap().values.sortedBy { it.isInstance }.forEach { nodes.getOrPut(it.objectName ?: "") { it } }
        // Index of this call's first mesh; the parent loop below touches only meshes from here on.
        val first = objects.size
        for (objectData in objectDatas) {
            // An object without faces adds no mesh and no parents entry, and its node is given no
            // mesh.
            if (objectData.faces.size() == 0) continue
            val node = nodes[objectData.name]
            // toObjectFrame rewrites objectData.vertices in place, so it must run before buildMesh
            // reads them.
            val frame = toObjectFrame(objectData, node)
            val mesh = buildMesh(objectData, texturesBaseURL, scale, buildModelSettings.resetSmoothGroups)
            // Stored on the node so the parent loop can reach this mesh through animationDatas;
            // two objects with the same name share a node, and the later mesh replaces the earlier
            // one here.
            node?.object3D = mesh
            placeMesh(mesh, frame, node, scale)
            objects += mesh
            // Placeholder until every mesh of this call exists.
            parents += null
        }
        // Runs after the build loop because a child object may come before its parent's object in
        // the file.
        for (i in first until objects.size) {
            // Finds this mesh's node by name, then follows its parentIndex to the mesh stored on
            // that node; -1 or an id with no node leaves the null in place.
            val parent = nodes[objects[i].name ?: ""]?.let { animationDatas[it.parentIndex]?.object3D }
            // A node naming its own mesh as parent is ignored, so no mesh becomes its own parent.
            if (parent != null && parent !== objects[i]) parents[i] = parent
        }
    }

    /**
     * Each OBJECT_NODE chunk yields one AnimationData; other keyframer chunks are skipped.
     */
    private fun readKeyframer(buffer: ByteBuffer, end: Int) = readChunks(buffer, end) { id, nodeEnd ->
        if (id == OBJECT_NODE) {
            val node = AnimationData()
            // -1 is the no-parent mark until NODE_HEADER sets the real value; a header parent of
            // 0xFFFF also reads as -1 because the short is signed.
            node.parentIndex = -1
            // Fallback id when the node has no NODE_ID chunk: the number of nodes stored so far; a
            // NODE_ID read later overwrites it.
            var nodeId = animationDatas.size
            readChunks(buffer, nodeEnd) { nodeChunk, _ ->
                when (nodeChunk) {
                    NODE_ID -> nodeId = buffer.short.toInt()
                    NODE_HEADER -> {
                        // The header's fields follow one another without tags, so they are
                        // consumed in this order: name, four flag bytes, parent id.
                        node.objectName = readString(buffer)
                        buffer.int // flags
                        node.parentIndex = buffer.short.toInt()
                    }
                    // Only the chunk's presence is used; the instance name itself is not read.
                    INSTANCE_NAME -> node.isInstance = true
                    PIVOT -> node.pivot = Vector3(buffer.float, buffer.float, buffer.float)
                    POSITION_TRACK -> node.position = readFirstKey(buffer)
                }
            }
            // A repeated id replaces the node stored before it.
            animationDatas[nodeId] = node
        }
    }

    /** The value of a position track's first key, or null for a track without keys. */
    private fun readFirstKey(buffer: ByteBuffer): Vector3? {
        buffer.short // flags
        buffer.long // unused
        // Key count; a track with zero keys yields null, and placeMesh then falls back to the
        // origin moved by the pivot.
        if (buffer.int == 0) return null
        buffer.int // frame
        // Example: spline flags 0b00101 skip two floats, tension and bias, before the position.
        val spline = buffer.short.toInt()
        // Tension, continuity, bias, ease to and ease from follow when their bit is set.
        for (bit in 0 until 5) if (spline and (1 shl bit) != 0) buffer.float
        // Only the first key is read; readChunks skips the rest of the track.
        return Vector3(buffer.float, buffer.float, buffer.float)
    }

    /**
     * Moves the vertices from world space into the object's frame less the pivot, and returns the
     * frame (axes in the columns of the rotation part, origin as translation). A file without the
     * local coordinate system chunk gives the identity.
     */
    private fun toObjectFrame(data: ObjectData, node: AnimationData?): Matrix4 {
        val frame = Matrix4()
        // readTrimesh stores LOCAL_TRANSFORM's four triples as a,e,i / b,f,j / c,g,k / d,h,l, so
        // each of the first three triples becomes a column here and the last one the translation.
        frame.m00 = data.a; frame.m01 = data.b; frame.m02 = data.c; frame.m03 = data.d
        frame.m10 = data.e; frame.m11 = data.f; frame.m12 = data.g; frame.m13 = data.h
        frame.m20 = data.i; frame.m21 = data.j; frame.m22 = data.k; frame.m23 = data.l
        // Determinant of the 3x3 axes, the denominator of the cofactor inverse below.
        var det = frame.m00 * (frame.m11 * frame.m22 - frame.m12 * frame.m21) -
                frame.m01 * (frame.m10 * frame.m22 - frame.m12 * frame.m20) +
                frame.m02 * (frame.m10 * frame.m21 - frame.m11 * frame.m20)
        // Only an exactly zero determinant is replaced: the axes become identity, the origin
        // stays, and the returned frame carries the replacement, so placeMesh gives such a mesh
        // unit scale and no turn.
        if (det == 0f) {
            frame.m00 = 1f; frame.m01 = 0f; frame.m02 = 0f
            frame.m10 = 0f; frame.m11 = 1f; frame.m12 = 0f
            frame.m20 = 0f; frame.m21 = 0f; frame.m22 = 1f
            det = 1f
        }
        // Inverse of the axes by cofactors.
        val i00 = (frame.m11 * frame.m22 - frame.m12 * frame.m21) / det
        val i01 = (frame.m02 * frame.m21 - frame.m01 * frame.m22) / det
        val i02 = (frame.m01 * frame.m12 - frame.m02 * frame.m11) / det
        val i10 = (frame.m12 * frame.m20 - frame.m10 * frame.m22) / det
        val i11 = (frame.m00 * frame.m22 - frame.m02 * frame.m20) / det
        val i12 = (frame.m02 * frame.m10 - frame.m00 * frame.m12) / det
        val i20 = (frame.m10 * frame.m21 - frame.m11 * frame.m20) / det
        val i21 = (frame.m01 * frame.m20 - frame.m00 * frame.m21) / det
        val i22 = (frame.m00 * frame.m11 - frame.m01 * frame.m10) / det
        // With no node, or a node without a pivot, nothing is subtracted.
        val pivot = node?.pivot ?: Vector3()
        val v = data.vertices
        // Vertices are flat xyz triples; a trailing partial triple is skipped by the division.
        // Example: identity axes, origin (10,0,0) and pivot (1,0,0) turn the vertex (12,0,0) into
        // (1,0,0).
        for (n in 0 until v.size() / 3) {
            val x = v[n * 3] - frame.m03
            val y = v[n * 3 + 1] - frame.m13
            val z = v[n * 3 + 2] - frame.m23
            v[n * 3] = i00 * x + i01 * y + i02 * z - pivot.x
            v[n * 3 + 1] = i10 * x + i11 * y + i12 * z - pivot.y
            v[n * 3 + 2] = i20 * x + i21 * y + i22 * z - pivot.z
        }
        return frame
    }

    private fun placeMesh(mesh: Mesh, frame: Matrix4, node: AnimationData?, scale: Float) {
        val pivot = node?.pivot ?: Vector3()
        // Without a position key the mesh stands at origin + axes·pivot, the world point of the
        // local pivot, which undoes the pivot subtraction in toObjectFrame. Example: identity
        // axes, origin (10,0,0), pivot (1,2,0) and scale 0.5 give (5.5,1,0); the vertex (12,0,0),
        // stored as (1,0,0) and scaled to (0.5,0,0), lands at 6, which is 12 × 0.5.
        val position = node?.position ?: Vector3(
            frame.m03 + frame.m00 * pivot.x + frame.m01 * pivot.y + frame.m02 * pivot.z,
            frame.m13 + frame.m10 * pivot.x + frame.m11 * pivot.y + frame.m12 * pivot.z,
            frame.m23 + frame.m20 * pivot.x + frame.m21 * pivot.y + frame.m22 * pivot.z
        )
        // Position is scaled like the vertices in buildMesh; the axis lengths below are not, so
        // the mesh scale carries only the file's own stretch.
        mesh.setPosition(position.x * scale, position.y * scale, position.z * scale)
        val xAxis = Vector3(frame.m00, frame.m10, frame.m20)
        val yAxis = Vector3(frame.m01, frame.m11, frame.m21)
        val zAxis = Vector3(frame.m02, frame.m12, frame.m22)
        // Example: axes (2,0,0), (0,1,0), (0,0,1) give scaleX 2 and, after the division below, a
        // unit x axis.
        mesh.scaleX = xAxis.length()
        mesh.scaleY = yAxis.length()
        mesh.scaleZ = zAxis.length()
        // A mirrored system keeps its turn in the axes and its mirror in scaleX.
        if (xAxis.dot(yAxis.clone().cross(zAxis)) < 0f) mesh.scaleX = -mesh.scaleX
        // A zero-length axis cannot reach this division: it makes the determinant 0, and
        // toObjectFrame has already swapped in identity axes.
        xAxis.scale(1f / mesh.scaleX)
        yAxis.scale(1f / mesh.scaleY)
        zAxis.scale(1f / mesh.scaleZ)
        // Translation is left zero here because setPosition already carries it.
        mesh.setRotation(Matrix4().init(xAxis, yAxis, zAxis, Vector3()))
    }

    /** Calls read(id, end) for each chunk up to end, then moves past the chunk whatever read did. */
    private inline fun readChunks(buffer: ByteBuffer, end: Int, read: (id: Int, end: Int) -> Unit) {
        // A chunk header is 6 bytes, an unsigned 16-bit id and a 32-bit length that includes the
        // header; fewer than 6 bytes before end are left unread.
        while (buffer.position() + 6 <= end) {
            val start = buffer.position()
            // Masking keeps ids at or above 0x8000, such as KEYFRAMER, positive so they equal the
            // Int constants; without it 0xB000 would read as -20480.
            val id = buffer.short.toInt() and 0xffff
            val length = buffer.int
            // A length under 6, any negative one included, or one running past the parent's end
            // throws, rather than reading into a sibling chunk.
            if (length < 6 || start + length > end) throw IllegalArgumentException("Bad 3DS chunk ${id.toString(16)} at $start")
            read(id, start + length)
            // Repositioning after read keeps the next sibling aligned whether the handler read
            // all, part or none of the chunk.
            buffer.position(start + length)
        }
    }

    /**
     * Inside EDITOR only OBJECT and MATERIAL chunks are read.
     */
    private fun readEditor(buffer: ByteBuffer, end: Int) = readChunks(buffer, end) { id, chunkEnd ->
        when (id) {
            OBJECT -> {
                val objectData = ObjectData()
                // The zero-terminated name opens the OBJECT chunk before its subchunks, so it is
                // read first and the nested walk starts after it.
                objectData.name = readString(buffer)
                readChunks(buffer, chunkEnd) { objectId, objectEnd ->
                    if (objectId == TRIMESH) readTrimesh(buffer, objectEnd, objectData)
                }
                // Every object is kept, with or without TRIMESH; parse skips the faceless ones.
                objectDatas += objectData
            }
            MATERIAL -> readMaterial(buffer, chunkEnd)
        }
    }

    /**
     * Repeated VERTICES, UVS or FACES chunks append to the same lists.
     */
    private fun readTrimesh(buffer: ByteBuffer, end: Int, data: ObjectData) = readChunks(buffer, end) { id, chunkEnd ->
        when (id) {
            // Counts are unsigned 16-bit, so at most 65535 entries per chunk.
            VERTICES -> repeat(buffer.short.toInt() and 0xffff) {
                data.vertices.add(buffer.float, buffer.float, buffer.float)
            }
            UVS -> repeat(buffer.short.toInt() and 0xffff) {
                data.uvs.add(buffer.float, buffer.float)
            }
            FACES -> {
                // Each face is three unsigned 16-bit vertex indices and 2 bytes of edge flags;
                // count is kept for SMOOTH_GROUPS, which holds one Int per face.
                val count = buffer.short.toInt() and 0xffff
                repeat(count) {
                    data.faces.add(buffer.short.toInt() and 0xffff, buffer.short.toInt() and 0xffff, buffer.short.toInt() and 0xffff)
                    buffer.short // edge flags
                }
                // Material and smoothing group subchunks follow the face list inside FACES, so
                // this walk starts where the last face ended.
                readChunks(buffer, chunkEnd) { faceId, _ ->
                    when (faceId) {
                        FACE_MATERIAL -> {
                            val name = readString(buffer)
                            // Several FACE_MATERIAL chunks with one name add to one face list.
                            val faces = data.surfaces.getOrPut(name) { IntArrayList() }
                            repeat(buffer.short.toInt() and 0xffff) { faces.add(buffer.short.toInt() and 0xffff) }
                        }
                        SMOOTH_GROUPS -> repeat(count) { data.smoothingGroups.add(buffer.int) }
                    }
                }
            }
            // Three axis triples, then the origin; toObjectFrame turns each triple into a column
            // of the frame.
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
        // Subchunks other than these are skipped, and fields with no chunk keep what MaterialData
        // starts with.
        readChunks(buffer, end) { id, chunkEnd ->
            when (id) {
                MATERIAL_NAME -> material.name = readString(buffer)
                MATERIAL_DIFFUSE -> material.color = readColor(buffer, chunkEnd)
                // The value sits in a nested percentage chunk; only the integer form is read.
                MATERIAL_TRANSPARENCY -> readChunks(buffer, chunkEnd) { percentId, _ ->
                    if (percentId == PERCENT_INT) material.transparency = buffer.short.toInt()
                }
                MATERIAL_DIFFUSE_MAP -> material.diffuseMap = readMap(buffer, chunkEnd)
                MATERIAL_OPACITY_MAP -> material.opacityMap = readMap(buffer, chunkEnd)
            }
        }
        // Keyed by the material's name, which buildMesh matches against surface names; a later
        // material with the same name replaces the earlier one.
        materialDatas[material.name] = material
    }

    /**
     * Returns 0xRRGGBB, with the last colour subchunk read winning. Example: bytes 0x80, 0x40,
     * 0x20 give 0x804020; floats 1.0, 0.5, 0.0 give 0xFF7F00, since 0.5 × 255 = 127.5 truncates to
     * 127.
     */
    private fun readColor(buffer: ByteBuffer, end: Int): Int {
        var color = 0
        readChunks(buffer, end) { id, _ ->
            when (id) {
                COLOR_BYTES, COLOR_BYTES_GAMMA ->
                    color = ((buffer.get().toInt() and 0xff) shl 16) or ((buffer.get().toInt() and 0xff) shl 8) or (buffer.get().toInt() and 0xff)
                // Kotlin evaluates the three reads left to right, so red, green and blue come in
                // file order.
                COLOR_FLOATS, COLOR_FLOATS_GAMMA ->
                    color = ((buffer.float * 255).toInt() shl 16) or ((buffer.float * 255).toInt() shl 8) or (buffer.float * 255).toInt()
            }
        }
        return color
    }

    private fun readMap(buffer: ByteBuffer, end: Int): MapData {
        // Subchunks not present leave the MapData fields as constructed.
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

    /**
     * Reads bytes up to a zero byte, mapping each byte value 0..255 to the char of that code, so
     * non-ASCII bytes come out as Latin-1; a missing terminator ends in BufferUnderflowException.
     */
    private fun readString(buffer: ByteBuffer): String {
        val text = StringBuilder()
        while (true) {
            val c = buffer.get().toInt() and 0xff
            if (c == 0) return text.toString()
            text.append(c.toChar())
        }
    }

    /**
     * Builds one indexed geometry: faces are split into surfaces by material group, corners share
     * a vertex only when they share both vertex index and smoothing key, and each vertex normal is
     * the normalized sum of the unit face normals of its corners.
     */
    private fun buildMesh(data: ObjectData, texturesBaseURL: String, scale: Float, resetSmoothGroups: Boolean): Mesh {
        val faceCount = data.faces.size() / 3
        val builder = GeometryBuilder()
        // Faces of each material group, and the rest in the surface "".
        val grouped = BooleanArray(faceCount)
        // Insertion order is kept, so surfaces follow the iteration order of data.surfaces with ""
        // last.
        val groups = LinkedHashMap<String, IntArrayList>()
        data.surfaces.forEach { (name, faces) ->
            groups[name] = faces
            // A face listed in two groups appears in both surfaces; marking keeps grouped faces
            // out of "".
            for (n in 0 until faces.size()) grouped[faces[n]] = true
        }
        val ungrouped = IntArrayList()
        for (face in 0 until faceCount) if (!grouped[face]) ungrouped.add(face)
        // The "" surface exists only when some face is in no group.
        if (ungrouped.size() > 0) groups[""] = ungrouped

        // Face normals, summed per (vertex, smoothing group); group 0 keeps every face apart.
        val faceNormals = FloatArray(faceCount * 3)
        val sums = HashMap<Long, FloatArray>()
        // Packs the vertex index above bit 32 and the group into the low 32 bits; group 0 packs
        // the face index instead, with bit 62 set, which vertex indices of at most 65535 never
        // reach, so such corners never merge. Example: vertex 5 in group 2 gives
        // 0x0000000500000002, vertex 5 of face 7 in group 0 gives 0x4000000500000007. Equal group
        // values merge; masks that merely overlap do not.
        fun key(face: Int, corner: Int): Long {
            val vertex = data.faces[face * 3 + corner].toLong()
            // resetSmoothGroups uses -1, never 0, so every corner of a vertex merges, group-0
            // faces included.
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
            // Cross product (v1 - v0) × (v2 - v0), so the winding order of the face sets the
            // normal's direction.
            val nx = ay * bz - az * by
            val ny = az * bx - ax * bz
            val nz = ax * by - ay * bx
            // A degenerate face divides by 1, keeping a zero normal that adds nothing to its
            // vertices.
            val length = sqrt(nx * nx + ny * ny + nz * nz).takeIf { it > 0f } ?: 1f
            faceNormals[face * 3] = nx / length
            faceNormals[face * 3 + 1] = ny / length
            faceNormals[face * 3 + 2] = nz / length
            // Each face adds its unit normal once per corner, so every face weighs the same
            // whatever its area.
            for (corner in 0 until 3) {
                val sum = sums.getOrPut(key(face, corner)) { FloatArray(3) }
                sum[0] += faceNormals[face * 3]; sum[1] += faceNormals[face * 3 + 1]; sum[2] += faceNormals[face * 3 + 2]
            }
        }

        // Maps a key to the builder's vertex index across all surfaces, so each (vertex, group)
        // pair becomes one vertex in the whole mesh.
        val indices = HashMap<Long, Short>()
        for ((name, faces) in groups) {
            val surface = builder.addSurface(name)
            for (n in 0 until faces.size()) {
                val face = faces[n]
                val corners = ShortArray(3) { corner ->
                    val key = key(face, corner)
                    indices.getOrPut(key) {
                        val vertex = data.faces[face * 3 + corner]
                        // getValue cannot miss: the normal loop above summed every key this same
                        // key function produces.
                        val normal = sums.getValue(key)
                        val length = sqrt(normal[0] * normal[0] + normal[1] * normal[1] + normal[2] * normal[2]).takeIf { it > 0f } ?: 1f
                        // Vertices past the end of the uv list get (0, 0); otherwise v is flipped,
                        // e.g. (0.25, 0.2) becomes (0.25, 0.8).
                        val hasUV = vertex * 2 + 1 < data.uvs.size()
                        builder.addVertex(
                            data.vertices[vertex * 3] * scale, data.vertices[vertex * 3 + 1] * scale, data.vertices[vertex * 3 + 2] * scale,
                            if (hasUV) data.uvs[vertex * 2] else 0f, if (hasUV) 1f - data.uvs[vertex * 2 + 1] else 0f,
                            normal[0] / length, normal[1] / length, normal[2] / length
                        )
                    }
                }
                // The face keeps its file smoothing group even when resetSmoothGroups merged its
                // vertices.
                surface.addFace(corners[0], corners[1], corners[2], smoothingGroup(data, face))
            }
        }

        val mesh = Mesh(builder.build())
        mesh.name = data.name
        // Each surface gets a new StubMaterial whose texture paths are texturesBaseURL plus the
        // map file name, or null; a group with no matching material gets null for both. The
        // StubMaterial is also stored on the MaterialData, so when several meshes use one material
        // it holds the one made last.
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

    /**
     * Faces beyond the SMOOTH_GROUPS list, or all faces when there is none, count as group 0.
     */
    private fun smoothingGroup(data: ObjectData, face: Int) =
        if (face < data.smoothingGroups.size()) data.smoothingGroups[face] else 0

    /**
     * Chunk ids, compared with ids read as unsigned 16-bit values.
     */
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
        const val KEYFRAMER = 0xB000
        const val OBJECT_NODE = 0xB002
        const val NODE_HEADER = 0xB010
        const val INSTANCE_NAME = 0xB011
        const val PIVOT = 0xB013
        const val POSITION_TRACK = 0xB020
        const val NODE_ID = 0xB030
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
