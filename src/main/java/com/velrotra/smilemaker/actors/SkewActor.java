/*
 * Draws one texture region through an affine transform that combines translation, scale, rotation
 * and shear. addShearActions gives a helper actor a looping scale animation, and act copies that
 * actor's scale into the shear each frame, so the image wobbles.
 */
package com.velrotra.smilemaker.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import var3d.net.center.VGame;

/**
 * 直接绘制倾斜图
 */
public class SkewActor extends Actor {
    private TextureRegion tex;
    private float shearX, shearY;
    private Affine2 affine = new Affine2();
    private Actor control;

    public SkewActor(String sprite) {
        tex = VGame.game.getTextureRegion(sprite);
        setSize(tex.getRegionWidth(), tex.getRegionHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (control != null) {
            control.act(delta);
            setShear(control.getScaleX(), control.getScaleY());
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Offsets the translation so scaling keeps the origin fixed: with x 0, origin 50 and scale
        // 2, the translation is 50 - 100 = -50, and local 50 maps back to 50.
        affine.setToTranslation(getX() + getOriginX() - getScaleX() * getOriginX(), getY() + getOriginY() - getScaleY() * getOriginY());
        affine.scale(getScaleX(), getScaleY());
        affine.rotate(getRotation());
        //setShear
        affine.shear(shearX, shearY);
        batch.draw(tex, getWidth(), getHeight(), affine);
    }

    public void setShear(float x, float y) {
        shearX = x;
        shearY = y;
    }

    /**
     * 增加控制器的剪切锚点
     */
    public void addShearActions() {
        if (control == null) {
            control = new Actor();
        }
        // Clearing first makes repeated calls restart the loop rather than stack animations.
        control.clearActions();
        control.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.1f, 0, 0.4f), Actions.scaleTo(-0.1f, 0, 0.4f))));
    }
}
