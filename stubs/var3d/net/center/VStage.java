/*
 * Stand-in for the var3d framework, which no registry serves: a scene2d Stage that the game
 * switches to, with a background and the game's lifecycle calls.
 */
package var3d.net.center;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class VStage extends Stage {
    protected VGame game;
    final Color clearColor = new Color(Color.BLACK);
    private Image background;

    public VStage(VGame game) {
        // The stage fills the window exactly: the mask actors read a whole-window frame buffer
        // by gl_FragCoord.
        super(new StretchViewport(game.WIDTH, game.HEIGHT), game.batch);
        this.game = game;
        game.allStages.add(this);
    }

    public VStage(VGame game, boolean flag) {
        this(game);
    }

    public abstract void init();

    public abstract void start();

    public abstract void show();

    public abstract void back();

    public abstract void changing(float width, float height);

    public abstract void pause();

    public abstract void resume();

    public abstract void reStart();

    /** A stage-sized image drawn behind the root; it is not one of the root's children. */
    public Image setBackground(String name) {
        background = new Image(game.getTextureRegion(name));
        background.setSize(getWidth(), getHeight());
        return background;
    }

    /** The colour the screen is cleared to. */
    public void setBackground(Color color) {
        clearColor.set(color);
    }

    public float getRateX(float rate) {
        return getWidth() * rate;
    }

    public float getRateY(float rate) {
        return getHeight() * rate;
    }

    /** The actor most recently placed by show(..). */
    public Actor pref() {
        return game.pref;
    }

    /** The actor of the builder made last. */
    public Actor self() {
        return game.self;
    }

    @Override
    public void draw() {
        if (background != null) {
            getViewport().apply();
            getCamera().update();
            Batch batch = getBatch();
            batch.setProjectionMatrix(getCamera().combined);
            batch.begin();
            background.draw(batch, 1);
            batch.end();
        }
        super.draw();
    }

    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.ESCAPE || keyCode == Input.Keys.BACK) {
            back();
            return true;
        }
        return super.keyDown(keyCode);
    }
}
