package alternativa.utils.resources.textures

interface GLTexture {

    val transparent: Boolean

    val width: Int

    val height: Int

    val repeat: Boolean

    /**
     * Uses float division, so 512x256 gives 2.0. A height of 0 yields Infinity or NaN.
     */
    val aspectRatio: Float
        get() = width.toFloat() / height

    /**
     * Defaults to false; implementations with a separate alpha source override it.
     */
    val hasAlphaMap: Boolean
        get() = false

    /**
     * Attaches current texture to resource activator.
     *
     * @param activator Activator of textures resource.
     * @param samplerName Specifies the name of the uniform variable
     * to be used in the fragment shader for this texture (e.g uDiffuseSampler).
     * @param locationOffset Offset, relative to 0th texture register.
     * */
    fun attach(activator: GLTextureActivator, samplerName: String, locationOffset: Int = 0)

    fun dispose()
}
