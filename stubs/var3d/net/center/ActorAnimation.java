/*
 * Stand-in for the var3d framework, which no registry serves: an image that plays its frames.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * After play(), each act() advances the time and shows the matching key frame; frames default to
 * 0.1 seconds.
 */
public class ActorAnimation extends Image {
    private final Animation<TextureRegion> animation;
    private float time;
    private boolean playing;

    public ActorAnimation(TextureRegion[] frames) {
        super(frames[0]);
        animation = new Animation<>(0.1f, frames);
    }

    public void setPlayMode(Animation.PlayMode mode) {
        animation.setPlayMode(mode);
    }

    public void setFrameTime(float frameTime) {
        animation.setFrameDuration(frameTime);
    }

    public void play() {
        time = 0;
        playing = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (playing) {
            time += delta;
            ((TextureRegionDrawable) getDrawable()).setRegion(animation.getKeyFrame(time));
        }
    }
}
