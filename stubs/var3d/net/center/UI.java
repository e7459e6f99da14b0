/*
 * Stand-in for the var3d framework, which no registry serves: the chain of setters over one
 * actor that ends in show().
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Wraps one actor so that each setter applies to it and returns this for chaining. Building it
 * records the actor as VGame.game.self, and show() adds it to a parent (the current stage's root
 * by default) and records it as VGame.game.pref, so the next builder can copy its position or
 * size. setRate changes the size, not the scale. addClicAction scales the actor to 0.9 on touch
 * down and back to 1 on touch up, each over 0.1 seconds.
 */
public class UI<T extends Actor> {
    private final T actor;

    UI(T actor) {
        this.actor = actor;
        VGame.game.self = actor;
    }

    public UI<T> setPosition(float x, float y) {
        actor.setPosition(x, y);
        return this;
    }

    public UI<T> setPosition(float x, float y, int align) {
        actor.setPosition(x, y, align);
        return this;
    }

    public UI<T> setPosition(Actor other) {
        actor.setPosition(other.getX(), other.getY());
        return this;
    }

    public UI<T> setX(float x) {
        actor.setX(x);
        return this;
    }

    public UI<T> setSize(float width, float height) {
        actor.setSize(width, height);
        return this;
    }

    public UI<T> setSize(Actor other) {
        actor.setSize(other.getWidth(), other.getHeight());
        return this;
    }

    public UI<T> setOrigin(int align) {
        actor.setOrigin(align);
        return this;
    }

    public UI<T> setScale(float scale) {
        actor.setScale(scale);
        return this;
    }

    public UI<T> setScale(float scaleX, float scaleY) {
        actor.setScale(scaleX, scaleY);
        return this;
    }

    public UI<T> setScaleX(float scaleX) {
        actor.setScaleX(scaleX);
        return this;
    }

    /** Resizes, not scales: later calls copy the size with setSize(pref()). */
    public UI<T> setRate(float rate) {
        return setRate(rate, rate);
    }

    public UI<T> setRate(float rateX, float rateY) {
        actor.setSize(actor.getWidth() * rateX, actor.getHeight() * rateY);
        return this;
    }

    public UI<T> setRotation(float degrees) {
        actor.setRotation(degrees);
        return this;
    }

    public UI<T> setColor(Color color) {
        actor.setColor(color);
        return this;
    }

    public UI<T> setAlpha(float alpha) {
        actor.getColor().a = alpha;
        return this;
    }

    public UI<T> setVisible(boolean visible) {
        actor.setVisible(visible);
        return this;
    }

    public UI<T> setName(String name) {
        actor.setName(name);
        return this;
    }

    public UI<T> setTouchable(Touchable touchable) {
        actor.setTouchable(touchable);
        return this;
    }

    public UI<T> setUserObject(Object object) {
        actor.setUserObject(object);
        return this;
    }

    public UI<T> touchOff() {
        return setTouchable(Touchable.disabled);
    }

    /** Press feedback: shrinks while pressed, back on release. */
    public UI<T> addClicAction() {
        actor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                actor.addAction(Actions.scaleTo(0.9f, 0.9f, 0.1f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                actor.addAction(Actions.scaleTo(1, 1, 0.1f));
            }
        });
        return this;
    }

    public T show() {
        return show(VGame.game.getStage());
    }

    public T show(Group parent) {
        parent.addActor(actor);
        VGame.game.pref = actor;
        return actor;
    }

    public T show(Stage stage) {
        return show(stage.getRoot());
    }

    public T getActor() {
        return actor;
    }
}
