/*
 * Keeps pools of parachutes, cords and bonus meshes so these objects can be reused. Meshes are
 * pooled per BonusObject ID: putBonusMesh files a mesh under its own objectId, so getBonusMesh for
 * an ID returns only meshes carrying that ID.
 */
package alternativa.tanks.bonuses

object BonusCache {

    private val parachuteCache = ObjectCache<Parachute>()

    private val cordsCache = ObjectCache<Cords>()

    // ключом является ID BonusObject, значением - кеш сеток с этим BonusObject
    private var boxCaches: MutableMap<Long, ObjectCache<BonusMesh>> = hashMapOf()

    fun isParachuteCacheEmpty(): Boolean {
        return parachuteCache.isEmpty()
    }

    fun getParachute(): Parachute {
        return parachuteCache.get()
    }

    fun putParachute(parachute: Parachute) {
        parachuteCache.put(parachute)
    }

    fun isCordsCacheEmpty(): Boolean {
        return cordsCache.isEmpty()
    }

    fun getCords(): Cords {
        return cordsCache.get()
    }

    fun putCords(cords: Cords) {
        cordsCache.put(cords)
    }

    fun isBonusMeshCacheEmpty(objectId: Long): Boolean {
        return getBonusMeshCache(objectId).isEmpty()
    }

    fun getBonusMesh(objectId: Long): BonusMesh {
        return getBonusMeshCache(objectId).get()
    }

    fun putBonusMesh(bonusMesh: BonusMesh) {
        getBonusMeshCache(bonusMesh.objectId).put(bonusMesh)
    }

    fun clear() {
        parachuteCache.clear()
        cordsCache.clear()
        clearBoxCaches()
    }

    /**
     * Creates and stores an empty cache for an unseen ID, so even isBonusMeshCacheEmpty adds a map
     * entry as a side effect.
     */
    fun getBonusMeshCache(objectId: Long): ObjectCache<BonusMesh> {
        var cache = boxCaches[objectId]
        if (cache == null) {
            cache = ObjectCache()
            boxCaches[objectId] = cache
        }

        return cache
    }

    /**
     * Empties each per-ID cache before dropping the map, so later lookups start from fresh caches.
     */
    fun clearBoxCaches() {
        for (cache in boxCaches.values) {
            cache.clear()
        }
        boxCaches.clear()
    }
}
