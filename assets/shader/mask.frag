#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
// A mask image over the same texture coordinates, on texture unit 1.
uniform sampler2D u_mask;
// 1 / amount, where amount falls from 1 (full) to 0 (empty).
uniform float u_amount;

void main() {
    vec4 color = v_color * texture2D(u_texture, v_texCoords);
    float amount = 1.0 / u_amount;
    // What is left shows where the mask is strong enough; weaker parts go first.
    float keep = step(1.0 - amount, texture2D(u_mask, v_texCoords).a) * step(0.0001, amount);
    gl_FragColor = vec4(color.rgb, color.a * keep);
}
