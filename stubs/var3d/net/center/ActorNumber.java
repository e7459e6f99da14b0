/*
 * Stand-in for the var3d framework, which no registry serves: an image that shows one of its
 * frames.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ActorNumber extends Image {
    private final TextureRegion[] frames;

    public ActorNumber(TextureRegion[] frames) {
        super(frames[0]);
        this.frames = frames;
    }

    public void setNumber(int n) {
        ((TextureRegionDrawable) getDrawable()).setRegion(frames[n]);
    }
}
