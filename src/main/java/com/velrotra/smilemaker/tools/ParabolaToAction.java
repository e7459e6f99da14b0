package com.velrotra.smilemaker.tools;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

/**
 * Throws the actor from where it stands to the target: x moves evenly, y follows an arc under
 * gravity and lands exactly on the target when the duration ends.
 */
public class ParabolaToAction extends TemporalAction {
    /**
     * Pixels per second squared for one unit of gravity. A hop with g 10 over 0.6 s rises about
     * 110 px above the straight line, a drop with g 1 over 1 s about 30 px.
     */
    private static final float PIXELS_PER_G = 250;

    private float startX, startY, endX, endY, gravity;
    private int alignment = Align.bottomLeft;

    public void setPosition(float x, float y) {
        setPosition(x, y, Align.bottomLeft);
    }

    public void setPosition(float x, float y, int alignment) {
        endX = x;
        endY = y;
        this.alignment = alignment;
    }

    public void setGravity(float gravity) {
        this.gravity = gravity;
    }

    @Override
    protected void begin() {
        startX = target.getX(alignment);
        startY = target.getY(alignment);
    }

    @Override
    protected void update(float percent) {
        // Height above the straight line of a body thrown to land at the target: g t (T - t) / 2.
        float duration = getDuration();
        float lift = gravity * PIXELS_PER_G * duration * duration * percent * (1 - percent) / 2;
        target.setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent + lift, alignment);
    }

    @Override
    public void reset() {
        super.reset();
        alignment = Align.bottomLeft;
    }
}
