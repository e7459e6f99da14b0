package com.velrotra.smilemaker.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.FloatArray;

/**
 * Draws the region revealed as a pie slice that starts at 12 o'clock and grows clockwise with the
 * percent: 0 shows nothing, 1 the whole image.
 */
public class CircularProgress extends Actor {
    private final TextureRegion region;
    private float percent;
    private final float[] vertices = new float[20];
    private final FloatArray angles = new FloatArray();
    private final Color color = new Color();

    public CircularProgress(TextureRegion region) {
        this.region = region;
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    public void setPercent(float percent) {
        this.percent = MathUtils.clamp(percent, 0, 1);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (percent <= 0) return;
        float packed = color.set(getColor()).mul(1, 1, 1, parentAlpha).toFloatBits();
        // The edge of the slice is straight between the rectangle's corners, so the fan is split
        // at every corner it sweeps past (clockwise: top-right, bottom-right, bottom-left, top-left).
        float corner = MathUtils.atan2(getHeight(), getWidth());
        float start = MathUtils.HALF_PI;
        float end = start - MathUtils.PI2 * percent;
        angles.clear();
        angles.add(start);
        for (float a : new float[]{corner, -corner, -MathUtils.PI + corner, -MathUtils.PI - corner}) {
            if (a > end) angles.add(a);
        }
        angles.add(end);
        for (int i = 0; i < angles.size - 1; i++) {
            put(0, getWidth() / 2, getHeight() / 2, packed);
            put(1, edgeX(angles.get(i)), edgeY(angles.get(i)), packed);
            put(2, edgeX(angles.get(i + 1)), edgeY(angles.get(i + 1)), packed);
            put(3, edgeX(angles.get(i + 1)), edgeY(angles.get(i + 1)), packed);
            batch.draw(region.getTexture(), vertices, 0, 20);
        }
    }

    /** Distance from the centre to the rectangle's edge along that angle. */
    private float reach(float angle) {
        float cos = Math.abs((float) Math.cos(angle)), sin = Math.abs((float) Math.sin(angle));
        return Math.min(cos < 1e-6f ? Float.MAX_VALUE : getWidth() / 2 / cos, sin < 1e-6f ? Float.MAX_VALUE : getHeight() / 2 / sin);
    }

    private float edgeX(float angle) {
        return getWidth() / 2 + (float) Math.cos(angle) * reach(angle);
    }

    private float edgeY(float angle) {
        return getHeight() / 2 + (float) Math.sin(angle) * reach(angle);
    }

    /** One vertex at local (x, y), with its colour and texture coordinates. */
    private void put(int index, float x, float y, float packed) {
        int i = index * 5;
        vertices[i] = getX() + x;
        vertices[i + 1] = getY() + y;
        vertices[i + 2] = packed;
        vertices[i + 3] = region.getU() + (region.getU2() - region.getU()) * x / getWidth();
        vertices[i + 4] = region.getV2() + (region.getV() - region.getV2()) * y / getHeight();
    }
}
