package com.velrotra.smilemaker;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.IntBuffer;

import var3d.net.center.VListener;
import var3d.net.center.VStage;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Runs the real Game on libGDX's headless files and audio, with a GL20 mock that reports shaders
 * compiled and frame buffers complete, a 960x640 window and 1/30 s frames. Gdx.app.log is kept.
 */
public abstract class GameTest {
    protected static final Array<String> log = new Array<>();
    protected static GL20 gl;
    protected static Graphics graphics;
    protected VListener listener;
    protected Game game;

    @BeforeClass
    public static void headless() {
        if (gl != null) return;
        GdxNativesLoader.load();
        Application app = mock(Application.class);
        doAnswer(i -> {
            log.add(i.getArgument(1));
            return null;
        }).when(app).log(anyString(), anyString());
        when(app.getType()).thenReturn(Application.ApplicationType.Desktop);
        when(app.getPreferences(anyString())).thenAnswer(i -> new HeadlessPreferences(Gdx.files.local("target/prefs/" + i.getArgument(0))));
        Gdx.app = app;
        Gdx.files = new HeadlessFiles();
        Gdx.audio = new MockAudio();
        Gdx.input = new MockInput();
        graphics = mock(Graphics.class);
        when(graphics.getDeltaTime()).thenReturn(1 / 30f);
        window(960, 640);
        Gdx.graphics = graphics;
        gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        doAnswer(i -> status(i.getArgument(1), i.getArgument(2))).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(i -> status(i.getArgument(1), i.getArgument(2))).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;
    }

    private static Object status(int name, IntBuffer out) {
        if (name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS) out.put(0, 1);
        return null;
    }

    protected static void window(int width, int height) {
        when(graphics.getWidth()).thenReturn(width);
        when(graphics.getHeight()).thenReturn(height);
        when(graphics.getBackBufferWidth()).thenReturn(width);
        when(graphics.getBackBufferHeight()).thenReturn(height);
    }

    /** The desktop start: a Game past its loading stage, with a listener of that ad state. */
    protected void start(boolean adOpen) {
        MathUtils.random.setSeed(7);
        log.clear();
        listener = mock(VListener.class);
        when(listener.isAdOpen()).thenReturn(adOpen);
        game = new Game(listener);
        game.create();
        game.resize(960, 640);
        play(1.1f);
    }

    protected void play(float seconds) {
        for (int i = 0; i < seconds * 30; i++) game.render();
    }

    protected VStage stage() {
        return game.getStage();
    }

    /** Touches take stage coordinates (y up) and go in as the window's screen coordinates. */
    protected void down(float x, float y) {
        stage().touchDown(Math.round(x), Math.round(640 - y), 0, 0);
    }

    protected void move(float x, float y) {
        stage().touchDragged(Math.round(x), Math.round(640 - y), 0);
    }

    protected void up(float x, float y) {
        stage().touchUp(Math.round(x), Math.round(640 - y), 0, 0);
    }

    protected void tap(float x, float y) {
        down(x, y);
        up(x, y);
        play(0.1f);
    }

    /** A held drag in ten moves, one frame each, so the stages' polling sees it. */
    protected void drag(float x0, float y0, float x1, float y1) {
        down(x0, y0);
        slide(x0, y0, x1, y1, 10);
        up(x1, y1);
        game.render();
    }

    /** Moves the held touch in that many moves, one frame each. */
    protected void slide(float x0, float y0, float x1, float y1, int moves) {
        for (int i = 1; i <= moves; i++) {
            move(x0 + (x1 - x0) * i / moves, y0 + (y1 - y0) * i / moves);
            game.render();
        }
    }

    /** Drag events back and forth between two points while held. */
    protected void rub(float x, float y, int events) {
        for (int i = 0; i < events; i++) move(x + (i % 2) * 10, y + (i % 2) * 10);
    }

    protected boolean logged(String message) {
        return log.contains(message, false);
    }

    protected <T extends Actor> T find(Class<T> type) {
        return find(stage().getRoot(), type);
    }

    private <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) return type.cast(actor);
            if (actor instanceof Group) {
                T found = find((Group) actor, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A private field of the game's own code, for what no public member shows. */
    protected static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Jumps a game stage to one of its steps, for the rules of that step alone. */
    protected void step(int step, Object... args) throws Exception {
        Method method = stage().getClass().getDeclaredMethod("playStep", int.class, Object[].class);
        method.setAccessible(true);
        method.invoke(stage(), step, args);
    }
}
