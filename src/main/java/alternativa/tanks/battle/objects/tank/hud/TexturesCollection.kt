/*
 * Base class that turns raw resource ids into bitmap providers from EmbeddedResources, either
 * directly or wrapped in a Lazy for property delegation.
 */
package alternativa.tanks.battle.objects.tank.hud

import android.graphics.Bitmap
import tanks.client.android.ui.resource.EmbeddedResources

abstract class TexturesCollection {

    protected fun lazyProvider(id: Int): Lazy<() -> Bitmap> = lazy { getProvider(id) }

    protected fun getProvider(id: Int): () -> Bitmap = EmbeddedResources.getBitmapProvider(id)

    /**
     * The JvmName keeps this Int-receiver overload from clashing with lazyProvider(Int) on the
     * JVM; providerOf does the same below.
     */
    @JvmName("lazyProviderOf")
    protected fun Int.lazyProvider(): Lazy<() -> Bitmap> = lazyProvider(this)

    @JvmName("providerOf")
    protected fun Int.getProvider(): () -> Bitmap = getProvider(this)
}
