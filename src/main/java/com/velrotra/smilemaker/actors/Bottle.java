/*
 * Draws a glitter fill through a mask shader and then the bottle front on top, with the shader
 * input tied to a fading alpha. A helper actor that is never drawn holds that alpha; act advances
 * it and copies it into amount, and play starts a three-second fade to zero.
 */
package com.velrotra.smilemaker.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.velrotra.smilemaker.R;

import var3d.net.center.VGame;

public class Bottle extends Actor {

    private TextureRegion tex_melt;
    private TextureRegion tex_bottle_front;
    /** Compiled once and shared by every bottle. */
    private static ShaderProgram shaderProgram;

    private Actor act_control = new Actor();
    private float amount = 1;

    public Bottle() {
        tex_melt = VGame.game.getTextureRegion(R.image.glitter_2);
        tex_bottle_front = VGame.game.getTextureRegion(R.image.glitter_bottle);

        setSize(tex_bottle_front.getRegionWidth(), tex_bottle_front.getRegionHeight());
        setOrigin(Align.center);


        // The shader is stored before the compile check, so after one failure every later
        // construction throws as well.
        if (shaderProgram == null) shaderProgram = new ShaderProgram(Gdx.files.internal(R.shader.mask),
                Gdx.files.internal(R.shader.mask_frag));
        if(!shaderProgram.isCompiled()) {
            throw new IllegalArgumentException("Error compiling shader: " + shaderProgram.getLog());
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        batch.setColor(Color.WHITE);
        ShaderProgram preShader = batch.getShader();

        batch.setShader(shaderProgram);

        // The fill's own texture is bound on unit 1 as the mask, then unit 0 is made active again
        // for the batch.
        shaderProgram.setUniformi("u_mask", 1);


        tex_melt.getTexture().bind(1);
        // The shader gets the inverse of the alpha: at alpha 0.5, halfway through play, it
        // receives 2, and at alpha 0 float division gives infinity.
        shaderProgram.setUniformf("u_amount", (1/amount));
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);

        // The fill uses its own region size rather than the actor's size, which is set from the
        // bottle front.
        batch.draw(tex_melt, getX(), getY(), getOriginX(), getOriginY(), tex_melt.getRegionWidth(), tex_melt.getRegionHeight(), getScaleX(), getScaleY(), getRotation());


        batch.setShader(preShader);

        batch.draw(tex_bottle_front, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        act_control.act(delta);
        amount = act_control.getColor().a;
    }

    public void play() {

        act_control.addAction(Actions.sequence(Actions.alpha(0,3.0f)));
    }


}
