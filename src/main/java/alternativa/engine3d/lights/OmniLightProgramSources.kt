/*
 * Holds the GLSL source pair for the omni light glow, and get always returns SOURCE0, the only
 * constant.
 */
package alternativa.engine3d.lights

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class OmniLightProgramSources(
    override val vertex: String,
    override val fragment: String
) : ShaderProgramSources {

    /**
     * The vertex shader grows the unit sphere to radius attenuation.y. It sets alpha from the dot
     * product of the camera direction and the normal, clamped to 0..1, then raises it to the 8th
     * power and multiplies by intensity and 0.3. It then fades alpha with distance: alpha is zero
     * within 1000 units and full from 2000, so at 1500 it is halved. Y is negated after
     * projection, and the fragment shader outputs the color with that alpha.
     */
    SOURCE0("""#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform float intensity;
uniform mat4 mvp;
uniform mat4 modelMatrix;
uniform vec3 cameraPosition;
uniform vec2 attenuation;
attribute vec3 vertex;
attribute vec3 normal;
varying float alpha;
void main(void) {
vec4 localPosition  = vec4((vertex * attenuation.y), 1.0);
vec3 normalWorldSpace ;
vec4 positionWorldSpace ;
normalWorldSpace = (mat3(modelMatrix) * normal);
positionWorldSpace = (modelMatrix * localPosition);
vec3 vertexToCamera ;
vertexToCamera = (cameraPosition - positionWorldSpace.xyz);
alpha = clamp(dot(normalize(vertexToCamera), normalWorldSpace), 0.0, 1.0);
alpha = ((pow(alpha, 8.0) * intensity) * 0.3);
float lightAttenuation ;
lightAttenuation = ((length(vertexToCamera) - 1000.0) / 1000.0);
alpha = (alpha * clamp(lightAttenuation, 0.0, 1.0));
vec4 pos ;
pos = (mvp * localPosition);
pos.y = -(pos.y);
gl_Position = pos;
}""".trimIndent(),
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec3 color;
varying float alpha;
void main(void) {
vec4 outColor  = vec4(color, alpha);
gl_FragColor = outColor;
}""".trimIndent());

    companion object {
        fun get(): ShaderProgramSources = SOURCE0
    }
}
