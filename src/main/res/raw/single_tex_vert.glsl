// Vertex shader with one texture: passes its coordinate on.
uniform mat4 u_matrix;
attribute vec4 a_position;
attribute vec2 a_texCoord;
varying vec2 v_texCoord;

void main() {
    gl_Position = u_matrix * a_position;
    v_texCoord = a_texCoord;
}
