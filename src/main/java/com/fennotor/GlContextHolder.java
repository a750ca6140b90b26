/*
 * A static holder whose setGl overwrites the shared GL10 handle on each call.
 */
package com.fennotor;

import javax.microedition.khronos.opengles.GL10;

public class GlContextHolder {

    public static GL10 gl;

    public static void setGl(GL10 glContext) {
        gl = glContext;
    }

}
