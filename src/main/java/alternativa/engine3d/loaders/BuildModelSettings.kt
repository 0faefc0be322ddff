package alternativa.engine3d.loaders

/**
 * How parsed geometry is turned into meshes. resetSmoothGroups puts every face in one smoothing
 * group, so normals are averaged over the whole mesh.
 */
class BuildModelSettings(val resetSmoothGroups: Boolean = false)
