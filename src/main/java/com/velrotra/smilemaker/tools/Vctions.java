/*
 * Static factories, added to scene2d's Actions, that take a pooled ParabolaToAction from
 * Actions.action and set its target position, duration, gravity and interpolation. The shorter
 * overloads delegate to the full ones with gravity 10 and no interpolation. The Aligned variants
 * also pass an alignment to setPosition.
 */
package com.velrotra.smilemaker.tools;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class Vctions extends Actions {

    public static ParabolaToAction parabolaTo(float x, float y, float linearDelta) {
        return parabolaTo(x, y, 10, linearDelta, null);
    }

    public static ParabolaToAction parabolaTo(float x, float y, float g, float linearDelta) {
        return parabolaTo(x, y, g, linearDelta, null);
    }

    public static ParabolaToAction parabolaTo(float x, float y, float g, float linearDelta, Interpolation interpolation) {
        ParabolaToAction action = action(ParabolaToAction.class);
        action.setPosition(x, y);
        // linearDelta becomes the action's duration, and interpolation may be null, as the shorter
        // overloads pass it.
        action.setDuration(linearDelta);
        action.setGravity(g);
        action.setInterpolation(interpolation);
        return action;
    }

    public static ParabolaToAction parabolaToAligned(float x, float y, int alignment, float linearDelta) {
        return parabolaToAligned(x, y, alignment, 10, linearDelta, null);
    }

    public static ParabolaToAction parabolaToAligned(float x, float y, int alignment, float g, float linearDelta) {
        return parabolaToAligned(x, y, alignment, g, linearDelta, null);
    }

    public static ParabolaToAction parabolaToAligned(float x, float y, int alignment, float g, float linearDelta, Interpolation interpolation) {
        ParabolaToAction action = action(ParabolaToAction.class);
        // This is the same setup as parabolaTo, except that alignment is passed along with the
        // target point.
        action.setPosition(x, y, alignment);
        action.setDuration(linearDelta);
        action.setGravity(g);
        action.setInterpolation(interpolation);
        return action;
    }

}
