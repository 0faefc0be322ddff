/*
 * Holds the two GLSL program pairs for map geometry; the companion get picks SOURCE1 when shadows
 * are on and SOURCE0 otherwise. Both vertex shaders negate clip-space y and pass illumination =
 * 0.6 + 0.4 * clamp(dot(normal, -lightDir), 0, 1). A face turned toward the light gets 1.0, and
 * one edge-on or facing away gets 0.6. Both fragment shaders force alpha to 1 and scale the texel
 * by environmentColor plus brightness.
 */
package alternativa.tanks.battle.battlemap.material

import com.obraro.mobile.shaders.sources.ShaderProgramSources

/**
 * Whoever compiles these sources must bind the uniforms they declare: mvp, lightDirWorldSpace and
 * texture, plus shadowMVP and shadowTexture for SOURCE1.
 */
enum class BattleMapProgramSources(
        override val vertex: String,
        override val fragment: String
) : ShaderProgramSources {
    /**
     * Without shadows, brightness is min(illumination, 1.0) and so equals illumination; a face at
     * 45 degrees to the light gets 0.6 + 0.4 * 0.707, about 0.88.
     */
    SOURCE0(
"""#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform mat4 mvp;
uniform vec3 lightDirWorldSpace;
attribute vec2 uv;
attribute vec3 vertex;
attribute vec3 normal;
varying float illumination;
varying vec2 vUV;
void main(void) {
vec4 inp  = vec4(vertex, 1.0);
vec4 pos ;
pos = (mvp * inp);
vUV = uv;
illumination = (0.6 + (clamp(dot(normal, -(lightDirWorldSpace)), 0.0, 1.0) * 0.4));
pos.y = -(pos.y);
gl_Position = pos;
}""",

"""#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D texture;
varying float illumination;
varying vec2 vUV;
void main(void) {
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vec4 color ;
color = texture2D(texture, vUV);
color.w = one.x;
vec3 environmentColor  = vec3(0.089999996, 0.089999996, 0.047000002);
float brightness  = 1.0;
brightness = min(illumination, clamp(brightness, 0.5, 1.0));
color.xyz = (color.xyz * (environmentColor + (one.xyz * brightness)));
gl_FragColor = color;
}"""),

    /**
     * Shadow coordinates get the same y flip and are moved from -1..1 to 0..1. Each offset sample
     * that lies nearer than the fragment depth (remapped to 0..1) minus the 0.0035 bias takes away
     * depth * 0.1. Here depth fades from 1 at window z 0.978 to 0 at 0.988. If all four samples
     * are shadowed up close, brightness becomes 1 - 0.4 = 0.6, and the result is then
     * min(illumination, 0.6).
     */
    SOURCE1(
"""#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform mat4 mvp;
uniform vec3 lightDirWorldSpace;
uniform mat4 shadowMVP;
attribute vec2 uv;
attribute vec3 vertex;
attribute vec3 normal;
varying vec4 vShadowCoord;
varying float illumination;
varying vec2 vUV;
void main(void) {
vec4 inp  = vec4(vertex, 1.0);
vec4 pos ;
pos = (mvp * inp);
vUV = uv;
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vShadowCoord = (shadowMVP * inp);
vShadowCoord.y = -(vShadowCoord.y);
vShadowCoord.xy = ((vShadowCoord.xy + one.xy) / 2.0);
illumination = (0.6 + (clamp(dot(normal, -(lightDirWorldSpace)), 0.0, 1.0) * 0.4));
pos.y = -(pos.y);
gl_Position = pos;
}""",

"""#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D texture;
uniform sampler2D shadowTexture;
varying vec4 vShadowCoord;
varying float illumination;
varying vec2 vUV;
void main(void) {
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vec4 color ;
color = texture2D(texture, vUV);
color.w = one.x;
vec3 environmentColor  = vec3(0.089999996, 0.089999996, 0.047000002);
float brightness  = 1.0;
vec2 disk1  = vec2(-9.4201625E-4, -3.9906215E-4);
vec2 disk2  = vec2(9.4558607E-4, -7.6890725E-4);
vec2 disk3  = vec2(-9.41841E-5, -9.293887E-4);
vec2 disk4  = vec2(3.4495938E-4, 2.9387762E-4);
float mmin  = 0.978;
float mmax  = 0.988;
float depth  = (1.0 - ((clamp(gl_FragCoord.z, mmin, mmax) - mmin) / (mmax - mmin)));
float bias  = 0.0035;
float shadowStep  = (depth * 0.1);
float pixel ;
float newBrightness  = brightness;
pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk1)).x;
if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {
newBrightness = (newBrightness - shadowStep);
}
pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk2)).x;
if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {
newBrightness = (newBrightness - shadowStep);
}
pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk3)).x;
if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {
newBrightness = (newBrightness - shadowStep);
}
pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk4)).x;
if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {
newBrightness = (newBrightness - shadowStep);
}
brightness = newBrightness;
brightness = min(illumination, clamp(brightness, 0.5, 1.0));
color.xyz = (color.xyz * (environmentColor + (one.xyz * brightness)));
gl_FragColor = color;
}""")

    ;

    companion object {
        /**
         * The shadow flag alone selects the pair; the other material flags never reach this
         * choice.
         */
        operator fun get(useShadow: Boolean): ShaderProgramSources {
            if (!useShadow) return SOURCE0
            if (useShadow) return SOURCE1
            throw IllegalArgumentException()
        }
    }
}
