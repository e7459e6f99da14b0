/*
 * Runs the mask demo over the GL mock and checks that it passes the window size as a two-float
 * uniform, and that after a resize to 700x500 it allocates a 700x500 texture and passes the new
 * size.
 */
package com.velrotra.smilemaker;

import com.badlogic.gdx.graphics.GL20;
import com.velrotra.smilemaker.tools.MyGdxGame;

import org.junit.Test;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.verify;

public class MaskDemoTest extends GameTest {

    @Test
    public void theMaskIsRedrawnAtTheWindowSizeAfterAResize() {
        clearInvocations(gl);
        MyGdxGame demo = new MyGdxGame();
        demo.create();
        demo.render();
        verify(gl, atLeastOnce()).glUniform2f(anyInt(), eq(960f), eq(640f));
        window(700, 500);
        try {
            demo.resize(700, 500);
            demo.render();
            verify(gl).glTexImage2D(eq(GL20.GL_TEXTURE_2D), eq(0), anyInt(), eq(700), eq(500), eq(0), anyInt(), anyInt(), any());
            verify(gl, atLeastOnce()).glUniform2f(anyInt(), eq(700f), eq(500f));
        } finally {
            // The mocked graphics are static and shared by every test class, so the window returns
            // to 960x640 even on failure.
            window(960, 640);
        }
    }
}
