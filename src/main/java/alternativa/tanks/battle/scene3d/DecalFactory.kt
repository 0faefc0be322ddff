package alternativa.tanks.battle.scene3d

import alternativa.engine3d.objects.Decal
import alternativa.math.Vector3
import alternativa.physics.collision.CollisionDetector
import alternativa.physics.collision.types.RayHit
import tanks.material.paint.texture.SingleTextureMaterial

class DecalFactory(private val collisionDetector: CollisionDetector) {
    /**
     * Scratch vectors shared by every factory, so only one createDecal call can use them at a
     * time.
     */
    companion object {
        private val rayHit = RayHit()

        private val projectionOrigin = Vector3()
        private val right = Vector3()
        private val up = Vector3()
        private val normal = Vector3()

        private val origins = Array(5) { Vector3() }
    }

    /**
     * Создает декаль в направлении origin -> position.
     *
     * @param position позиция, в которую попал выстрел
     * @param direction направление выстрела
     * @param radius радиус декали
     * @param material материал декали
     */
    fun createDecal(
            position: Vector3,
            direction: Vector3,
            radius: Float,
            material: SingleTextureMaterial,
            rotationState: RotationState
    ): Decal? {
        // Rays start 50 units behind the hit point along the shot, and four of them are also
        // offset 50 units sideways.
        val baseProjectionLength = 50f

        // Определяем точку начала проецирования относительно направления выстрела
        val projectionOrigin = projectionOrigin.init(position)
                .plus(direction, -baseProjectionLength)

        val right = right
        // right is horizontal and perpendicular to the shot. A purely vertical shot makes this
        // cross product zero.
        right.cross(direction, Vector3.Z_AXIS)
        right.normalize()

        val up = up
        // up = right × direction is perpendicular to both, and unit length only if direction is.
        up.x = right.y * direction.z - right.z * direction.y
        up.y = right.z * direction.x - right.x * direction.z
        up.z = right.x * direction.y - right.y * direction.x

        // Вычисляем точки старта лучей
        origins[4].init(projectionOrigin)
        // Four rays at ±50 along right and up surround the centre ray to sample the surface around
        // the hit.
        origins[0].init(projectionOrigin).plus(right, baseProjectionLength)
        origins[1].init(projectionOrigin).plus(up, baseProjectionLength)
        origins[2].init(projectionOrigin).plus(right, -baseProjectionLength)
        origins[3].init(projectionOrigin).plus(up, -baseProjectionLength)

        // Выстреливаем 5 лучей из вычисленных точек и складываем нормали в точках попадания
        normal.init(0f, 0f, 0f)
        origins.forEach {
            // Starting 50 units back with a 250 range, rays reach up to 200 units past the hit.
            if (collisionDetector.raycastStatic(
                            origin = it,
                            direction = direction,
                            rayLength = 250f,
                            collisionGroup = 16,
                            result = rayHit
                    )) {
                // Only rays that hit add their normal. If none hit, normal stays zero.
                normal.add(rayHit.normal)
            }
        }

        // Смотрим на коллинеарность средней нормали с осью Z
        rayHit.clear()
        normal.normalize()
        val dot = normal.dot(Vector3.Z_AXIS)
        // dot is the cosine to Z. This rejects downward-facing surfaces and slopes with a cosine
        // between 0.1 and 0.4, roughly 66°–84° from vertical. Walls at dot ≤ 0.1 are kept.
        if (dot < 0 || (dot > 0.1F && dot < 0.4F)) {
            // Поверхность обращена вниз или наклонена под неподходящим углом
            return null
        } else {
            return Decal(position, normal, radius, material)
        }
    }
}
