/*
 * Client-side interface for the billboard image model; it declares no callbacks.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.billboardimage

public interface IBillboardImageModelBase {
}
