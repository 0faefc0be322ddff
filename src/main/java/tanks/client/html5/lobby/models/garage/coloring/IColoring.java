package tanks.client.html5.lobby.models.garage.coloring;

import alternativa.resources.types.MultiframeTextureResource;
import alternativa.resources.types.TextureResource;

/**
 * The paint of a game object: a static texture, or an animated one when isAnimated.
 */
public interface IColoring {
    boolean isAnimated();

    MultiframeTextureResource getAnimatedColoring();

    TextureResource getColoring();
}
