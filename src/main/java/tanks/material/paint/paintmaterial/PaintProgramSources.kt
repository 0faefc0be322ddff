/*
 * Holds eight GLSL ES vertex and fragment source pairs for a textured, lit surface, and picks one
 * of them from three boolean features. Every pair follows one path. The vertex shader projects the
 * vertex with mvp and computes a per-vertex illumination from the normal. The fragment shader
 * blends a diffuse texture with a light texture, mixes a details texture over it, replaces alpha
 * with a uniform and scales the colour by brightness. Across the entries, every combination
 * appears of a colour multiply-and-offset, a four-sample shadow-map test and a separate opacity
 * texture for the details layer. The companion get turns the three flags into exactly one entry.
 */
package tanks.material.paint.paintmaterial

import com.obraro.mobile.shaders.sources.ShaderProgramSources

/**
 * Each entry supplies its two strings through the vertex and fragment properties overridden from
 * ShaderProgramSources. Both stages open with a precision block that uses highp when
 * GL_FRAGMENT_PRECISION_HIGH is defined and mediump otherwise. Every vertex shader negates
 * clip-space y before writing gl_Position. It passes raw uv as vUV and uv * uvCorrection as
 * vUVScaled, so only diffuseTexture is sampled at scaled coordinates. Illumination is the dot of
 * the camera-space normal with the negated lightDirectionCameraSpace, clamped to [0.5, 1.0]: a
 * face pointing straight at the light gets 1.0, and one facing away still gets 0.5.
 */
enum class PaintProgramSources(
    override val vertex: String,
    override val fragment: String
) : ShaderProgramSources {
    /**
     * Base variant, with no shadow test and no colour transform; details opacity comes from
     * detailsTexture's own alpha. The light texel chooses the blend. If its rgb length is below
     * 1.73, the result is 2 * color * light: light (0.5, 0.5, 0.5), length about 0.87, leaves the
     * diffuse colour as it was. Otherwise the result is 1 - 2 * (1 - light) * (1 - color), so
     * light (1, 1, 1), length about 1.732, yields white whatever the diffuse colour. The blend
     * touches all four components, but alpha is replaced right after the details mix.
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
uniform vec3 lightDirectionCameraSpace;
uniform vec2 uvCorrection;
uniform mat4 modelView;
attribute vec2 uv;
attribute vec3 vertex;
attribute vec3 normal;
varying float illumination;
varying vec2 vUV;
varying vec4 vPosition;
varying vec2 vUVScaled;
void main(void) {
vec4 inp  = vec4(vertex, 1.0);
vec4 pos ;
pos = (mvp * inp);
vUV = uv;
vUVScaled = (uv * uvCorrection);
vPosition = pos;
vec3 normalCameraSpace ;
normalCameraSpace = (mat3(modelView) * normal);
illumination = clamp(dot(normalCameraSpace, -(lightDirectionCameraSpace)), 0.5, 1.0);
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""",
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D diffuseTexture;
uniform sampler2D lightTexture;
uniform float alpha;
uniform sampler2D detailsTexture;
varying float illumination;
varying vec2 vUV;
varying vec2 vUVScaled;
void main(void) {
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vec4 color ;
vec4 lightColor ;
vec4 detailsColor ;
color = texture2D(diffuseTexture, vUVScaled);
lightColor = texture2D(lightTexture, vUV);
detailsColor = texture2D(detailsTexture, vUV);
if ((length(lightColor.xyz) < 1.73)) {
color = ((2.0 * color) * lightColor);
}
else {
color = (one - ((2.0 * (one - lightColor)) * (one - color)));
}
color.xyz = ((color.xyz * (1.0 - detailsColor.w)) + (detailsColor.xyz * detailsColor.w));
color.w = alpha;
float brightness  = 1.0;
vec3 environmentColor  = vec3(0.044999998, 0.044999998, 0.023500001);
brightness = min(illumination, clamp(brightness, 0.5, 1.0));
color.xyz = (color.xyz * (environmentColor + (one.xyz * brightness)));
gl_FragColor = color;
}""",
    ),
    /**
     * Same vertex shader as SOURCE0. The fragment adds colorMultiplier and colorOffset, applied to
     * rgb as color * colorMultiplier + colorOffset after the details layer is mixed in and before
     * lighting, so the transform also changes the details but never alpha. As in every entry, the
     * details rgb is mixed over the blended colour by detailsColor.w: 0 keeps the base and 1
     * replaces it. Alpha is then overwritten by the alpha uniform. Without shadows, brightness is
     * min(illumination, 1.0), which equals illumination. Rgb is multiplied by environmentColor +
     * brightness, so a fully lit texel ends slightly above its own value.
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
uniform vec3 lightDirectionCameraSpace;
uniform vec2 uvCorrection;
uniform mat4 modelView;
attribute vec2 uv;
attribute vec3 vertex;
attribute vec3 normal;
varying float illumination;
varying vec2 vUV;
varying vec4 vPosition;
varying vec2 vUVScaled;
void main(void) {
vec4 inp  = vec4(vertex, 1.0);
vec4 pos ;
pos = (mvp * inp);
vUV = uv;
vUVScaled = (uv * uvCorrection);
vPosition = pos;
vec3 normalCameraSpace ;
normalCameraSpace = (mat3(modelView) * normal);
illumination = clamp(dot(normalCameraSpace, -(lightDirectionCameraSpace)), 0.5, 1.0);
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""",
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec3 colorMultiplier;
uniform sampler2D diffuseTexture;
uniform sampler2D lightTexture;
uniform float alpha;
uniform vec3 colorOffset;
uniform sampler2D detailsTexture;
varying float illumination;
varying vec2 vUV;
varying vec2 vUVScaled;
void main(void) {
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vec4 color ;
vec4 lightColor ;
vec4 detailsColor ;
color = texture2D(diffuseTexture, vUVScaled);
lightColor = texture2D(lightTexture, vUV);
detailsColor = texture2D(detailsTexture, vUV);
if ((length(lightColor.xyz) < 1.73)) {
color = ((2.0 * color) * lightColor);
}
else {
color = (one - ((2.0 * (one - lightColor)) * (one - color)));
}
color.xyz = ((color.xyz * (1.0 - detailsColor.w)) + (detailsColor.xyz * detailsColor.w));
color.w = alpha;
color.xyz = ((color.xyz * colorMultiplier) + colorOffset);
float brightness  = 1.0;
vec3 environmentColor  = vec3(0.044999998, 0.044999998, 0.023500001);
brightness = min(illumination, clamp(brightness, 0.5, 1.0));
color.xyz = (color.xyz * (environmentColor + (one.xyz * brightness)));
gl_FragColor = color;
}""",
    ),
    /**
     * Base variant plus a shadow-map test, which needs the shadowMVP and shadowTexture uniforms.
     * The vertex shader multiplies the model vertex by shadowMVP, negates y as is also done for
     * gl_Position, and maps x and y from [-1, 1] to [0, 1], so x = -1 becomes 0 and x = 1 becomes
     * 1. The fragment reads shadowTexture's red channel at four fixed small offsets around
     * vShadowCoord.xy. Each read below (z + 1) / 2 - 0.0035 lowers brightness by one shadowStep.
     * With z = 0.5 the reference is 0.7465, so a stored 0.7 counts as shadowed.
     */
    SOURCE2(
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform mat4 mvp;
uniform vec3 lightDirectionCameraSpace;
uniform vec2 uvCorrection;
uniform mat4 shadowMVP;
uniform mat4 modelView;
attribute vec2 uv;
attribute vec3 vertex;
attribute vec3 normal;
varying vec4 vShadowCoord;
varying float illumination;
varying vec2 vUV;
varying vec4 vPosition;
varying vec2 vUVScaled;
void main(void) {
vec4 inp  = vec4(vertex, 1.0);
vec4 pos ;
pos = (mvp * inp);
vUV = uv;
vUVScaled = (uv * uvCorrection);
vPosition = pos;
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vShadowCoord = (shadowMVP * inp);
vShadowCoord.y = -(vShadowCoord.y);
vShadowCoord.xy = ((vShadowCoord.xy + one.xy) / 2.0);
vec3 normalCameraSpace ;
normalCameraSpace = (mat3(modelView) * normal);
illumination = clamp(dot(normalCameraSpace, -(lightDirectionCameraSpace)), 0.5, 1.0);
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""",
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D diffuseTexture;
uniform sampler2D lightTexture;
uniform sampler2D shadowTexture;
uniform float alpha;
uniform sampler2D detailsTexture;
varying vec4 vShadowCoord;
varying float illumination;
varying vec2 vUV;
varying vec2 vUVScaled;
void main(void) {
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vec4 color ;
vec4 lightColor ;
vec4 detailsColor ;
color = texture2D(diffuseTexture, vUVScaled);
lightColor = texture2D(lightTexture, vUV);
detailsColor = texture2D(detailsTexture, vUV);
if ((length(lightColor.xyz) < 1.73)) {
color = ((2.0 * color) * lightColor);
}
else {
color = (one - ((2.0 * (one - lightColor)) * (one - color)));
}
color.xyz = ((color.xyz * (1.0 - detailsColor.w)) + (detailsColor.xyz * detailsColor.w));
color.w = alpha;
float brightness  = 1.0;
vec3 environmentColor  = vec3(0.044999998, 0.044999998, 0.023500001);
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
}""",
    ),
    /**
     * Shadow test plus colour transform. The transform runs before brightness is applied, so
     * shadow darkening also scales the offset colour. In every shadow variant, shadowStep is 0.1
     * times a factor built from gl_FragCoord.z clamped to [0.978, 0.988]. A z at or below 0.978
     * gives a step of 0.1, z = 0.983 gives 0.05, and a z at or above 0.988 gives 0, so such
     * fragments are never darkened. With a step of 0.1 and all four samples shadowed, brightness
     * falls to 0.6. The clamp to [0.5, 1.0] keeps 0.6, and min with illumination then takes the
     * darker value.
     */
    SOURCE3(
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform mat4 mvp;
uniform vec3 lightDirectionCameraSpace;
uniform vec2 uvCorrection;
uniform mat4 shadowMVP;
uniform mat4 modelView;
attribute vec2 uv;
attribute vec3 vertex;
attribute vec3 normal;
varying vec4 vShadowCoord;
varying float illumination;
varying vec2 vUV;
varying vec4 vPosition;
varying vec2 vUVScaled;
void main(void) {
vec4 inp  = vec4(vertex, 1.0);
vec4 pos ;
pos = (mvp * inp);
vUV = uv;
vUVScaled = (uv * uvCorrection);
vPosition = pos;
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vShadowCoord = (shadowMVP * inp);
vShadowCoord.y = -(vShadowCoord.y);
vShadowCoord.xy = ((vShadowCoord.xy + one.xy) / 2.0);
vec3 normalCameraSpace ;
normalCameraSpace = (mat3(modelView) * normal);
illumination = clamp(dot(normalCameraSpace, -(lightDirectionCameraSpace)), 0.5, 1.0);
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""",
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec3 colorMultiplier;
uniform sampler2D diffuseTexture;
uniform sampler2D lightTexture;
uniform sampler2D shadowTexture;
uniform float alpha;
uniform vec3 colorOffset;
uniform sampler2D detailsTexture;
varying vec4 vShadowCoord;
varying float illumination;
varying vec2 vUV;
varying vec2 vUVScaled;
void main(void) {
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vec4 color ;
vec4 lightColor ;
vec4 detailsColor ;
color = texture2D(diffuseTexture, vUVScaled);
lightColor = texture2D(lightTexture, vUV);
detailsColor = texture2D(detailsTexture, vUV);
if ((length(lightColor.xyz) < 1.73)) {
color = ((2.0 * color) * lightColor);
}
else {
color = (one - ((2.0 * (one - lightColor)) * (one - color)));
}
color.xyz = ((color.xyz * (1.0 - detailsColor.w)) + (detailsColor.xyz * detailsColor.w));
color.w = alpha;
color.xyz = ((color.xyz * colorMultiplier) + colorOffset);
float brightness  = 1.0;
vec3 environmentColor  = vec3(0.044999998, 0.044999998, 0.023500001);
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
}""",
    ),
    /**
     * Base variant with an opacity texture for the details layer. detailsColor takes its rgb from
     * detailsTexture and its mix weight from the red channel of detailsTexture_opacity, both
     * sampled at unscaled vUV, so detailsTexture's own alpha is not used. A red value of 0.25
     * gives rgb = 0.75 * blended + 0.25 * details before the alpha replacement and lighting.
     */
    SOURCE4(
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform mat4 mvp;
uniform vec3 lightDirectionCameraSpace;
uniform vec2 uvCorrection;
uniform mat4 modelView;
attribute vec2 uv;
attribute vec3 vertex;
attribute vec3 normal;
varying float illumination;
varying vec2 vUV;
varying vec4 vPosition;
varying vec2 vUVScaled;
void main(void) {
vec4 inp  = vec4(vertex, 1.0);
vec4 pos ;
pos = (mvp * inp);
vUV = uv;
vUVScaled = (uv * uvCorrection);
vPosition = pos;
vec3 normalCameraSpace ;
normalCameraSpace = (mat3(modelView) * normal);
illumination = clamp(dot(normalCameraSpace, -(lightDirectionCameraSpace)), 0.5, 1.0);
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""",
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D diffuseTexture;
uniform sampler2D lightTexture;
uniform sampler2D detailsTexture_opacity;
uniform float alpha;
uniform sampler2D detailsTexture;
varying float illumination;
varying vec2 vUV;
varying vec2 vUVScaled;
void main(void) {
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vec4 color ;
vec4 lightColor ;
vec4 detailsColor ;
color = texture2D(diffuseTexture, vUVScaled);
lightColor = texture2D(lightTexture, vUV);
detailsColor = vec4(texture2D(detailsTexture, vUV).xyz, texture2D(detailsTexture_opacity, vUV).x);
if ((length(lightColor.xyz) < 1.73)) {
color = ((2.0 * color) * lightColor);
}
else {
color = (one - ((2.0 * (one - lightColor)) * (one - color)));
}
color.xyz = ((color.xyz * (1.0 - detailsColor.w)) + (detailsColor.xyz * detailsColor.w));
color.w = alpha;
float brightness  = 1.0;
vec3 environmentColor  = vec3(0.044999998, 0.044999998, 0.023500001);
brightness = min(illumination, clamp(brightness, 0.5, 1.0));
color.xyz = (color.xyz * (environmentColor + (one.xyz * brightness)));
gl_FragColor = color;
}""",
    ),
    /**
     * Opacity texture plus colour transform, without shadows. The uniforms are those of SOURCE4
     * plus colorMultiplier and colorOffset. The transform is applied after the opacity-weighted
     * details mix, so details with zero opacity are still tinted through the base colour.
     */
    SOURCE5(
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform mat4 mvp;
uniform vec3 lightDirectionCameraSpace;
uniform vec2 uvCorrection;
uniform mat4 modelView;
attribute vec2 uv;
attribute vec3 vertex;
attribute vec3 normal;
varying float illumination;
varying vec2 vUV;
varying vec4 vPosition;
varying vec2 vUVScaled;
void main(void) {
vec4 inp  = vec4(vertex, 1.0);
vec4 pos ;
pos = (mvp * inp);
vUV = uv;
vUVScaled = (uv * uvCorrection);
vPosition = pos;
vec3 normalCameraSpace ;
normalCameraSpace = (mat3(modelView) * normal);
illumination = clamp(dot(normalCameraSpace, -(lightDirectionCameraSpace)), 0.5, 1.0);
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""",
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec3 colorMultiplier;
uniform sampler2D diffuseTexture;
uniform sampler2D lightTexture;
uniform sampler2D detailsTexture_opacity;
uniform float alpha;
uniform vec3 colorOffset;
uniform sampler2D detailsTexture;
varying float illumination;
varying vec2 vUV;
varying vec2 vUVScaled;
void main(void) {
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vec4 color ;
vec4 lightColor ;
vec4 detailsColor ;
color = texture2D(diffuseTexture, vUVScaled);
lightColor = texture2D(lightTexture, vUV);
detailsColor = vec4(texture2D(detailsTexture, vUV).xyz, texture2D(detailsTexture_opacity, vUV).x);
if ((length(lightColor.xyz) < 1.73)) {
color = ((2.0 * color) * lightColor);
}
else {
color = (one - ((2.0 * (one - lightColor)) * (one - color)));
}
color.xyz = ((color.xyz * (1.0 - detailsColor.w)) + (detailsColor.xyz * detailsColor.w));
color.w = alpha;
color.xyz = ((color.xyz * colorMultiplier) + colorOffset);
float brightness  = 1.0;
vec3 environmentColor  = vec3(0.044999998, 0.044999998, 0.023500001);
brightness = min(illumination, clamp(brightness, 0.5, 1.0));
color.xyz = (color.xyz * (environmentColor + (one.xyz * brightness)));
gl_FragColor = color;
}""",
    ),
    /**
     * Opacity texture plus the shadow test, without the colour transform. Besides the base
     * uniforms it needs shadowMVP, shadowTexture and detailsTexture_opacity. Shadow sampling and
     * the [0.978, 0.988] depth scaling match SOURCE2. The opacity texture affects only the details
     * mix, never the shadow comparison or brightness.
     */
    SOURCE6(
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform mat4 mvp;
uniform vec3 lightDirectionCameraSpace;
uniform vec2 uvCorrection;
uniform mat4 shadowMVP;
uniform mat4 modelView;
attribute vec2 uv;
attribute vec3 vertex;
attribute vec3 normal;
varying vec4 vShadowCoord;
varying float illumination;
varying vec2 vUV;
varying vec4 vPosition;
varying vec2 vUVScaled;
void main(void) {
vec4 inp  = vec4(vertex, 1.0);
vec4 pos ;
pos = (mvp * inp);
vUV = uv;
vUVScaled = (uv * uvCorrection);
vPosition = pos;
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vShadowCoord = (shadowMVP * inp);
vShadowCoord.y = -(vShadowCoord.y);
vShadowCoord.xy = ((vShadowCoord.xy + one.xy) / 2.0);
vec3 normalCameraSpace ;
normalCameraSpace = (mat3(modelView) * normal);
illumination = clamp(dot(normalCameraSpace, -(lightDirectionCameraSpace)), 0.5, 1.0);
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""",
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D diffuseTexture;
uniform sampler2D lightTexture;
uniform sampler2D shadowTexture;
uniform sampler2D detailsTexture_opacity;
uniform float alpha;
uniform sampler2D detailsTexture;
varying vec4 vShadowCoord;
varying float illumination;
varying vec2 vUV;
varying vec2 vUVScaled;
void main(void) {
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vec4 color ;
vec4 lightColor ;
vec4 detailsColor ;
color = texture2D(diffuseTexture, vUVScaled);
lightColor = texture2D(lightTexture, vUV);
detailsColor = vec4(texture2D(detailsTexture, vUV).xyz, texture2D(detailsTexture_opacity, vUV).x);
if ((length(lightColor.xyz) < 1.73)) {
color = ((2.0 * color) * lightColor);
}
else {
color = (one - ((2.0 * (one - lightColor)) * (one - color)));
}
color.xyz = ((color.xyz * (1.0 - detailsColor.w)) + (detailsColor.xyz * detailsColor.w));
color.w = alpha;
float brightness  = 1.0;
vec3 environmentColor  = vec3(0.044999998, 0.044999998, 0.023500001);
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
}""",
    ),
    /**
     * All three features, in this order: opacity-textured details, then the colour transform, then
     * the four-sample shadow darkening and illumination. It declares every uniform used by any
     * entry: the base set plus shadowMVP, shadowTexture, detailsTexture_opacity, colorMultiplier
     * and colorOffset.
     */
    SOURCE7(
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform mat4 mvp;
uniform vec3 lightDirectionCameraSpace;
uniform vec2 uvCorrection;
uniform mat4 shadowMVP;
uniform mat4 modelView;
attribute vec2 uv;
attribute vec3 vertex;
attribute vec3 normal;
varying vec4 vShadowCoord;
varying float illumination;
varying vec2 vUV;
varying vec4 vPosition;
varying vec2 vUVScaled;
void main(void) {
vec4 inp  = vec4(vertex, 1.0);
vec4 pos ;
pos = (mvp * inp);
vUV = uv;
vUVScaled = (uv * uvCorrection);
vPosition = pos;
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vShadowCoord = (shadowMVP * inp);
vShadowCoord.y = -(vShadowCoord.y);
vShadowCoord.xy = ((vShadowCoord.xy + one.xy) / 2.0);
vec3 normalCameraSpace ;
normalCameraSpace = (mat3(modelView) * normal);
illumination = clamp(dot(normalCameraSpace, -(lightDirectionCameraSpace)), 0.5, 1.0);
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""",
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec3 colorMultiplier;
uniform sampler2D diffuseTexture;
uniform sampler2D lightTexture;
uniform sampler2D shadowTexture;
uniform sampler2D detailsTexture_opacity;
uniform float alpha;
uniform vec3 colorOffset;
uniform sampler2D detailsTexture;
varying vec4 vShadowCoord;
varying float illumination;
varying vec2 vUV;
varying vec2 vUVScaled;
void main(void) {
vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);
vec4 color ;
vec4 lightColor ;
vec4 detailsColor ;
color = texture2D(diffuseTexture, vUVScaled);
lightColor = texture2D(lightTexture, vUV);
detailsColor = vec4(texture2D(detailsTexture, vUV).xyz, texture2D(detailsTexture_opacity, vUV).x);
if ((length(lightColor.xyz) < 1.73)) {
color = ((2.0 * color) * lightColor);
}
else {
color = (one - ((2.0 * (one - lightColor)) * (one - color)));
}
color.xyz = ((color.xyz * (1.0 - detailsColor.w)) + (detailsColor.xyz * detailsColor.w));
color.w = alpha;
color.xyz = ((color.xyz * colorMultiplier) + colorOffset);
float brightness  = 1.0;
vec3 environmentColor  = vec3(0.044999998, 0.044999998, 0.023500001);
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
}""",
    );

    /**
     * The three flags act as bits of the entry's index: hasAlphaMap is worth 4, useShadow 2 and
     * useColorTransform 1. For example, hasAlphaMap = true, useShadow = false and
     * useColorTransform = true give 4 + 0 + 1 = 5, which the chain returns as SOURCE5. The
     * conditions use the non-short-circuit and, so each test evaluates all three flags. The
     * branches run in index order from 0 to 7.
     */
    companion object {
        // Picks the shader variant matching the given combination of features.
        operator fun get(
            hasAlphaMap: Boolean,
            useShadow: Boolean,
            useColorTransform: Boolean
        ): ShaderProgramSources = if (!hasAlphaMap and !useShadow and !useColorTransform) {
            // Index 0, all flags false: the plain base shaders with the smallest uniform set.
            SOURCE0
        } else if (!hasAlphaMap and !useShadow and useColorTransform) {
            // Index 1, only useColorTransform: colorMultiplier and colorOffset are added to the
            // fragment stage.
            SOURCE1
        } else if (!hasAlphaMap and useShadow and !useColorTransform) {
            // Index 2, only useShadow: shadowMVP is added in the vertex stage and shadowTexture in
            // the fragment stage.
            SOURCE2
        } else if (!hasAlphaMap and useShadow and useColorTransform) {
            // Index 3: shadow and colour transform, without the opacity texture.
            SOURCE3
        } else if (hasAlphaMap and !useShadow and !useColorTransform) {
            // Index 4, only hasAlphaMap: details opacity comes from detailsTexture_opacity instead
            // of detailsTexture alpha.
            SOURCE4
        } else if (hasAlphaMap and !useShadow and useColorTransform) {
            // Index 5: opacity texture with colour transform, no shadow.
            SOURCE5
        } else if (hasAlphaMap and useShadow and !useColorTransform) {
            // Index 6: opacity texture with shadow, no colour transform.
            SOURCE6
        } else if (hasAlphaMap and useShadow and useColorTransform) {
            // Index 7: all three flags set.
            SOURCE7
        } else {
            throw IllegalArgumentException()
        }
    }
}
