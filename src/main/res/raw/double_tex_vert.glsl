// Vertex shader with two textures: one coordinate for each.
uniform mat4 u_matrix;
attribute vec4 a_position;
attribute vec2 a_texCoord;
attribute vec2 a_texCoord2;
varying vec2 v_texCoord;
varying vec2 v_texCoord2;

void main() {
    gl_Position = u_matrix * a_position;
    v_texCoord = a_texCoord;
    v_texCoord2 = a_texCoord2;
}
