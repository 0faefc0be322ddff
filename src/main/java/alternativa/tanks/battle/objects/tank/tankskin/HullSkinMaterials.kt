/*
 * Groups the hull and track materials; when a track material is omitted, it defaults to the hull
 * material.
 */
package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.engine3d.materials.Material

class HullSkinMaterials(var hullMaterial: Material, var leftTrackMaterial: Material = hullMaterial,
                        var rightTrackMaterial: Material = hullMaterial)
