// Stands in for the GPU driver behind javax.microedition.khronos.opengles.GL10: draws nothing,
// hands out texture names 1, 2, 3, ... and records every glBindTexture so tests can see what a frame drew.
package EllaLor.App;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Implements GL10 without drawing anything: the texture-generating methods take names from one
 * counter that starts at 1, glBindTexture appends each bound name to boundTextures, and nearly
 * every other call does nothing.
 */
public class StandInGL implements GL10 {
    /** Texture names bound since the device stand-in last cleared this list (it does so before each frame). */
    public final List<Integer> boundTextures = Collections.synchronizedList(new ArrayList<Integer>());

    private int nextTexture = 1;

    @Override public synchronized void glGenTextures(int n, int[] textures, int offset) {
        // Names run 1, 2, 3 and so on and are never reused, because glDeleteTextures ignores its
        // arguments; a real driver may hand out any unused names, including freed ones.
        for (int i = 0; i < n; i++) textures[offset + i] = nextTexture++;
    }

    @Override public synchronized void glGenTextures(int n, IntBuffer textures) {
        int pos = textures.position();
        for (int i = 0; i < n; i++) textures.put(pos + i, nextTexture++);
    }

    @Override public void glActiveTexture(int a0) { }
    @Override public void glAlphaFunc(int a0, float a1) { }
    @Override public void glAlphaFuncx(int a0, int a1) { }
    /**
     * The target is ignored and no texture state changes, whereas real OpenGL ES binds the name to
     * that target.
     */
    @Override public void glBindTexture(int target, int texture) { boundTextures.add(texture); }
    @Override public void glBlendFunc(int a0, int a1) { }
    @Override public void glClear(int a0) { }
    @Override public void glClearColor(float a0, float a1, float a2, float a3) { }
    @Override public void glClearColorx(int a0, int a1, int a2, int a3) { }
    @Override public void glClearDepthf(float a0) { }
    @Override public void glClearDepthx(int a0) { }
    @Override public void glClearStencil(int a0) { }
    @Override public void glClientActiveTexture(int a0) { }
    @Override public void glColor4f(float a0, float a1, float a2, float a3) { }
    @Override public void glColor4x(int a0, int a1, int a2, int a3) { }
    @Override public void glColorMask(boolean a0, boolean a1, boolean a2, boolean a3) { }
    @Override public void glColorPointer(int a0, int a1, int a2, Buffer a3) { }
    @Override public void glCompressedTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, Buffer a7) { }
    @Override public void glCompressedTexSubImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, Buffer a8) { }
    @Override public void glCopyTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) { }
    @Override public void glCopyTexSubImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) { }
    @Override public void glCullFace(int a0) { }
    @Override public void glDeleteTextures(int a0, int[] a1, int a2) { }
    @Override public void glDeleteTextures(int a0, IntBuffer a1) { }
    @Override public void glDepthFunc(int a0) { }
    @Override public void glDepthMask(boolean a0) { }
    @Override public void glDepthRangef(float a0, float a1) { }
    @Override public void glDepthRangex(int a0, int a1) { }
    @Override public void glDisable(int a0) { }
    @Override public void glDisableClientState(int a0) { }
    @Override public void glDrawArrays(int a0, int a1, int a2) { }
    @Override public void glDrawElements(int a0, int a1, int a2, Buffer a3) { }
    @Override public void glEnable(int a0) { }
    @Override public void glEnableClientState(int a0) { }
    @Override public void glFinish() { }
    @Override public void glFlush() { }
    @Override public void glFogf(int a0, float a1) { }
    @Override public void glFogfv(int a0, float[] a1, int a2) { }
    @Override public void glFogfv(int a0, FloatBuffer a1) { }
    @Override public void glFogx(int a0, int a1) { }
    @Override public void glFogxv(int a0, int[] a1, int a2) { }
    @Override public void glFogxv(int a0, IntBuffer a1) { }
    @Override public void glFrontFace(int a0) { }
    @Override public void glFrustumf(float a0, float a1, float a2, float a3, float a4, float a5) { }
    @Override public void glFrustumx(int a0, int a1, int a2, int a3, int a4, int a5) { }
    /**
     * Always reports GL_NO_ERROR (0), even after invalid calls, unlike a real driver.
     */
    @Override public int glGetError() { return 0; }
    /**
     * Leaves the array unchanged, whereas real OpenGL ES writes the queried value into it.
     */
    @Override public void glGetIntegerv(int a0, int[] a1, int a2) { }
    @Override public void glGetIntegerv(int a0, IntBuffer a1) { }
    /**
     * Gives the same text for every name, whereas real OpenGL ES returns the vendor, renderer,
     * version or extension string asked for.
     */
    @Override public String glGetString(int a0) { return "StandInGL"; }
    @Override public void glHint(int a0, int a1) { }
    @Override public void glLightModelf(int a0, float a1) { }
    @Override public void glLightModelfv(int a0, float[] a1, int a2) { }
    @Override public void glLightModelfv(int a0, FloatBuffer a1) { }
    @Override public void glLightModelx(int a0, int a1) { }
    @Override public void glLightModelxv(int a0, int[] a1, int a2) { }
    @Override public void glLightModelxv(int a0, IntBuffer a1) { }
    @Override public void glLightf(int a0, int a1, float a2) { }
    @Override public void glLightfv(int a0, int a1, float[] a2, int a3) { }
    @Override public void glLightfv(int a0, int a1, FloatBuffer a2) { }
    @Override public void glLightx(int a0, int a1, int a2) { }
    @Override public void glLightxv(int a0, int a1, int[] a2, int a3) { }
    @Override public void glLightxv(int a0, int a1, IntBuffer a2) { }
    @Override public void glLineWidth(float a0) { }
    @Override public void glLineWidthx(int a0) { }
    @Override public void glLoadIdentity() { }
    @Override public void glLoadMatrixf(float[] a0, int a1) { }
    @Override public void glLoadMatrixf(FloatBuffer a0) { }
    @Override public void glLoadMatrixx(int[] a0, int a1) { }
    @Override public void glLoadMatrixx(IntBuffer a0) { }
    @Override public void glLogicOp(int a0) { }
    @Override public void glMaterialf(int a0, int a1, float a2) { }
    @Override public void glMaterialfv(int a0, int a1, float[] a2, int a3) { }
    @Override public void glMaterialfv(int a0, int a1, FloatBuffer a2) { }
    @Override public void glMaterialx(int a0, int a1, int a2) { }
    @Override public void glMaterialxv(int a0, int a1, int[] a2, int a3) { }
    @Override public void glMaterialxv(int a0, int a1, IntBuffer a2) { }
    @Override public void glMatrixMode(int a0) { }
    @Override public void glMultMatrixf(float[] a0, int a1) { }
    @Override public void glMultMatrixf(FloatBuffer a0) { }
    @Override public void glMultMatrixx(int[] a0, int a1) { }
    @Override public void glMultMatrixx(IntBuffer a0) { }
    @Override public void glMultiTexCoord4f(int a0, float a1, float a2, float a3, float a4) { }
    @Override public void glMultiTexCoord4x(int a0, int a1, int a2, int a3, int a4) { }
    @Override public void glNormal3f(float a0, float a1, float a2) { }
    @Override public void glNormal3x(int a0, int a1, int a2) { }
    @Override public void glNormalPointer(int a0, int a1, Buffer a2) { }
    @Override public void glOrthof(float a0, float a1, float a2, float a3, float a4, float a5) { }
    @Override public void glOrthox(int a0, int a1, int a2, int a3, int a4, int a5) { }
    @Override public void glPixelStorei(int a0, int a1) { }
    @Override public void glPointSize(float a0) { }
    @Override public void glPointSizex(int a0) { }
    @Override public void glPolygonOffset(float a0, float a1) { }
    @Override public void glPolygonOffsetx(int a0, int a1) { }
    @Override public void glPopMatrix() { }
    @Override public void glPushMatrix() { }
    /**
     * Leaves the buffer unfilled, whereas real OpenGL ES copies framebuffer pixels into it.
     */
    @Override public void glReadPixels(int a0, int a1, int a2, int a3, int a4, int a5, Buffer a6) { }
    @Override public void glRotatef(float a0, float a1, float a2, float a3) { }
    @Override public void glRotatex(int a0, int a1, int a2, int a3) { }
    @Override public void glSampleCoverage(float a0, boolean a1) { }
    @Override public void glSampleCoveragex(int a0, boolean a1) { }
    @Override public void glScalef(float a0, float a1, float a2) { }
    @Override public void glScalex(int a0, int a1, int a2) { }
    @Override public void glScissor(int a0, int a1, int a2, int a3) { }
    @Override public void glShadeModel(int a0) { }
    @Override public void glStencilFunc(int a0, int a1, int a2) { }
    @Override public void glStencilMask(int a0) { }
    @Override public void glStencilOp(int a0, int a1, int a2) { }
    @Override public void glTexCoordPointer(int a0, int a1, int a2, Buffer a3) { }
    @Override public void glTexEnvf(int a0, int a1, float a2) { }
    @Override public void glTexEnvfv(int a0, int a1, float[] a2, int a3) { }
    @Override public void glTexEnvfv(int a0, int a1, FloatBuffer a2) { }
    @Override public void glTexEnvx(int a0, int a1, int a2) { }
    @Override public void glTexEnvxv(int a0, int a1, int[] a2, int a3) { }
    @Override public void glTexEnvxv(int a0, int a1, IntBuffer a2) { }
    @Override public void glTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, Buffer a8) { }
    @Override public void glTexParameterf(int a0, int a1, float a2) { }
    @Override public void glTexParameterx(int a0, int a1, int a2) { }
    @Override public void glTexSubImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, Buffer a8) { }
    @Override public void glTranslatef(float a0, float a1, float a2) { }
    @Override public void glTranslatex(int a0, int a1, int a2) { }
    @Override public void glVertexPointer(int a0, int a1, int a2, Buffer a3) { }
    @Override public void glViewport(int a0, int a1, int a2, int a3) { }
}
