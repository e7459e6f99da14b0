/*
 * Loading screen: the constructor fills the stage with a solid colour, loads logo.png with linear
 * filtering, places it centred horizontally and loops a bounce animation on it. The lifecycle
 * overrides are left empty.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class StageLoad extends VStage {

    public StageLoad(VGame game) {
        super(game);


        setBackground(new Color(0.9254902f, 0.5882353f, 0.34901962f, 1));

        Texture texture = new Texture("logo.png");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TImage tImage = new TImage(texture);
        tImage.add(this);
        // The image's bottom edge is anchored at y 286, half the game width across.
        tImage.pos(game.WIDTH/2,286,Align.bottom);
        // Each loop rises 70 units in half a second and falls back 70, so it returns to the same
        // spot.
        tImage.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0,70,0.5f, Interpolation.sineOut),
                Actions.moveBy(0,-70,0.5f, Interpolation.sineIn)
        )));

    }

    @Override
    public void init() {

    }

    @Override
    public void show() {

    }

    @Override
    public void reStart() {

    }

    @Override
    public void changing(float delta, float process) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void start() {

    }

    @Override
    public void back() {

    }

}
