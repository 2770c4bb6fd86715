/*
 * Extends the OpenGL wrapper with a static reset that installs a NewCCWrapperOpenGLArrayList as
 * m_objCtrl. Native setup and teardown both lock the class object, so they never overlap across
 * instances.
 */
package com.netease.l10.cc;

import com.EasyMovieTexture.EasyMovieTexture;

public class NewCCWrapperOpenGL extends CCWrapperOpenGL {
    static public void ResetArrayList(){
        // This replaces the whole list, so any entries added before the reset are dropped.
        m_objCtrl = new NewCCWrapperOpenGLArrayList<>();

    }

    // native init and destroy are serialized across all instances
    public int InitNative(EasyMovieTexture texture) {
        synchronized (NewCCWrapperOpenGL.class) {
            int dd =  super.InitNative(texture);
            return dd;
        }
    }
    public void Destroy() {
        synchronized (NewCCWrapperOpenGL.class) {
            super.Destroy();
        }
    }
}
