// Fragment shader with two textures: the first one, masked by the second one's alpha.
precision mediump float;
uniform sampler2D u_texture;
uniform sampler2D u_texture2;
varying vec2 v_texCoord;
varying vec2 v_texCoord2;

void main() {
    gl_FragColor = texture2D(u_texture, v_texCoord) * texture2D(u_texture2, v_texCoord2).a;
}
