/*
 * Stand-in for the var3d framework, which no registry serves: the game's application listener,
 * stage switching and the builders for images, buttons and other actors, on libGDX scene2d.
 */
package var3d.net.center;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ScreenUtils;

import java.lang.reflect.Constructor;

/**
 * Application listener whose constructor stores itself in the static game field. It owns the
 * SpriteBatch, the preferences named "var3d", and caches of textures, sounds and music keyed by
 * internal path, all of which are released in dispose(). setSize must come before create(),
 * because each VStage sizes its viewport from WIDTH and HEIGHT. create() shows StageLoad and then
 * runs init() after one second through an action on that stage. render, pause and resume reach
 * only the current stage, while resize updates every stage ever built. setStage builds each stage
 * type once, by reflection through a constructor taking VGame, and reuses it afterwards.
 * getUI(Class, args) takes the first public constructor whose parameter count matches and whose
 * non-primitive parameters accept the arguments. Primitive parameters are not checked against
 * their arguments.
 */
public abstract class VGame implements ApplicationListener {
    public static VGame game;
    public VListener var3dListener;
    public int WIDTH, HEIGHT;
    public Preferences save;

    SpriteBatch batch;
    Actor pref, self;
    final Array<VStage> allStages = new Array<>();
    private final ObjectMap<Class<?>, VStage> stages = new ObjectMap<>();
    private final ObjectMap<String, Texture> textures = new ObjectMap<>();
    private final ObjectMap<String, Sound> sounds = new ObjectMap<>();
    private final ObjectMap<String, Music> musics = new ObjectMap<>();
    private Music music;
    private VStage stage;
    private BitmapFont font;

    public VGame(VListener listener) {
        game = this;
        var3dListener = listener;
    }

    public void setSize(int width, int height) {
        WIDTH = width;
        HEIGHT = height;
    }

    public abstract void init();

    @Override
    public void create() {
        batch = new SpriteBatch();
        save = Gdx.app.getPreferences("var3d");
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        setStage(StageLoad.class);
        // One full bounce of the loading logo, then the game's own first stage.
        delayRun(1, this::init);
    }

    @Override
    public void render() {
        ScreenUtils.clear(stage.clearColor);
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        for (VStage s : allStages) s.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
        stage.pause();
    }

    @Override
    public void resume() {
        stage.resume();
    }

    @Override
    public void dispose() {
        for (VStage s : allStages) s.dispose();
        for (Texture t : textures.values()) t.dispose();
        for (Sound s : sounds.values()) s.dispose();
        for (Music m : musics.values()) m.dispose();
        if (font != null) font.dispose();
        batch.dispose();
    }

    /** Built once and kept: the first entry runs init, start, show; a later one reStart, show. */
    public void setStage(Class<? extends VStage> type) {
        VStage next = stages.get(type);
        boolean first = next == null;
        if (first) {
            try {
                next = type.getConstructor(VGame.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new GdxRuntimeException(e);
            }
            stages.put(type, next);
        }
        stage = next;
        Gdx.input.setInputProcessor(next);
        if (first) {
            next.init();
            next.start();
        } else {
            next.reStart();
        }
        next.show();
    }

    public VStage getStage() {
        return stage;
    }

    public UI<Image> getImage(String name) {
        return new UI<>(new Image(getTextureRegion(name)));
    }

    /** A plain white image of that size. */
    public UI<Image> getImage(float width, float height) {
        UI<Image> ui = new UI<>(new Image(new TextureRegion(white())));
        ui.getActor().setSize(width, height);
        return ui;
    }

    public UI<Button> getButton(String name) {
        Button button = new Button(getDrawable(name));
        button.setSize(button.getPrefWidth(), button.getPrefHeight());
        return new UI<>(button);
    }

    public UI<Group> getGroup() {
        return new UI<>(new Group());
    }

    public UI<Group> getGroup(float width, float height) {
        UI<Group> ui = getGroup();
        ui.getActor().setSize(width, height);
        return ui;
    }

    public UI<CheckBox> getCheckBox(String up, String checked) {
        if (font == null) font = new BitmapFont();
        CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle(getDrawable(up), getDrawable(checked), font, Color.WHITE);
        CheckBox box = new CheckBox("", style);
        box.setSize(box.getPrefWidth(), box.getPrefHeight());
        return new UI<>(box);
    }

    public UI<ScrollPane> getScrollPane(Actor widget, Color background) {
        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        style.background = new TextureRegionDrawable(white()).tint(background);
        return new UI<>(new ScrollPane(widget, style));
    }

    public <T extends Actor> UI<T> getUI(T actor) {
        return new UI<>(actor);
    }

    /** Builds the actor with the public constructor whose parameters take args. */
    @SuppressWarnings("unchecked")
    public <T extends Actor> UI<T> getUI(Class<T> type, Object... args) {
        for (Constructor<?> constructor : type.getConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            if (params.length != args.length) continue;
            boolean fits = true;
            for (int i = 0; i < params.length; i++) {
                fits &= params[i].isPrimitive() || params[i].isInstance(args[i]);
            }
            if (!fits) continue;
            try {
                return new UI<>((T) constructor.newInstance(args));
            } catch (ReflectiveOperationException e) {
                throw new GdxRuntimeException(e);
            }
        }
        throw new GdxRuntimeException("No constructor of " + type.getName() + " takes these arguments");
    }

    /** A new region on every call, over the cached texture. */
    public TextureRegion getTextureRegion(String name) {
        Texture texture = textures.get(name);
        if (texture == null) {
            texture = new Texture(Gdx.files.internal(name));
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            textures.put(name, texture);
        }
        return new TextureRegion(texture);
    }

    /** Frames named with the index before the extension: head/man.png gives head/man0.png, ... */
    public TextureRegion[] getTextureRegions(String name, int count) {
        int dot = name.lastIndexOf('.');
        TextureRegion[] regions = new TextureRegion[count];
        for (int i = 0; i < count; i++) {
            regions[i] = getTextureRegion(name.substring(0, dot) + i + name.substring(dot));
        }
        return regions;
    }

    public Pixmap getPixmap(String name) {
        return new Pixmap(Gdx.files.internal(name));
    }

    public Drawable getDrawable(String name) {
        return new TextureRegionDrawable(getTextureRegion(name));
    }

    public void playSound(String name) {
        Sound sound = sounds.get(name);
        if (sound == null) {
            sound = Gdx.audio.newSound(Gdx.files.internal(name));
            sounds.put(name, sound);
        }
        sound.play();
    }

    /** Loops the music and replaces the music before it. */
    public void playMusic(String name) {
        if (music != null) music.stop();
        music = musics.get(name);
        if (music == null) {
            music = Gdx.audio.newMusic(Gdx.files.internal(name));
            musics.put(name, music);
        }
        music.setLooping(true);
        music.play();
    }

    public void delayRun(float seconds, Runnable run) {
        stage.addAction(Actions.delay(seconds, Actions.run(run)));
    }

    public boolean isContains(Actor actor, float stageX, float stageY) {
        Vector2 p = actor.stageToLocalCoordinates(new Vector2(stageX, stageY));
        return p.x >= 0 && p.x < actor.getWidth() && p.y >= 0 && p.y < actor.getHeight();
    }

    private Texture white() {
        Texture texture = textures.get("");
        if (texture == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            texture = new Texture(pixmap);
            pixmap.dispose();
            textures.put("", texture);
        }
        return texture;
    }
}
