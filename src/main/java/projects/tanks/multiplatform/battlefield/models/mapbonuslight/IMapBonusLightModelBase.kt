/*
 * Empty interface that MapBonusLightModelBase casts itself to as its client.
 */
package projects.tanks.multiplatform.battlefield.models.mapbonuslight

public interface IMapBonusLightModelBase {
}
