/*
 * Draws a bowl, then a melt fill through a mask shader, then the bowl's front layer over the fill.
 * The fill's shader input follows the alpha of a helper actor that is never drawn. Each frame act
 * copies that alpha into amount, and play fades it either to zero in three seconds or, when given
 * a target, to that target at the same pace. The two constructors differ only in where the
 * textures come from; the default one uses the melt image as its own mask.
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

public class Bowl extends Actor {

    private TextureRegion tex_melt;
    private TextureRegion tex_bowl;
    private TextureRegion tex_mask;
    private TextureRegion tex_bowl_front;
    /** Compiled once and shared by every bowl. */
    private static ShaderProgram shaderProgram;

    private Actor act_control = new Actor();
    private float amount = 1;

    public Bowl() {

        tex_melt = VGame.game.getTextureRegion(R.image.gummy_melt);
        tex_bowl = VGame.game.getTextureRegion(R.image.bowl_18384);
        tex_mask = tex_melt;
        tex_bowl_front = VGame.game.getTextureRegion(R.image.bowl_front_18383);

        setSize(tex_bowl.getRegionWidth(), tex_bowl.getRegionHeight());
        setOrigin(Align.center);


        if (shaderProgram == null) shaderProgram = new ShaderProgram(Gdx.files.internal(R.shader.mask),
                Gdx.files.internal(R.shader.mask_frag));
        // A failed compile leaves the shader in the static field, so every later bowl throws too.
        if(!shaderProgram.isCompiled()) {
            throw new IllegalArgumentException("Error compiling shader: " + shaderProgram.getLog());
        }

    }

    /**
     * Takes region names for the melt, bowl, front and mask images, so one class can serve several
     * bowls; each name goes to the game's texture lookup.
     */
    public Bowl(String melt, String bowl, String bowl_front, String mask) {

        tex_melt = VGame.game.getTextureRegion(melt);
        tex_bowl = VGame.game.getTextureRegion(bowl);
        tex_bowl_front = VGame.game.getTextureRegion(bowl_front);
        tex_mask = VGame.game.getTextureRegion(mask);

        setSize(tex_bowl.getRegionWidth(), tex_bowl.getRegionHeight());
        setOrigin(Align.center);

        if (shaderProgram == null) shaderProgram = new ShaderProgram(Gdx.files.internal(R.shader.mask),
                Gdx.files.internal(R.shader.mask_frag));
        if(!shaderProgram.isCompiled()) {
            throw new IllegalArgumentException("Error compiling shader: " + shaderProgram.getLog());
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(Color.WHITE);
        batch.draw(tex_bowl, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());


        ShaderProgram preShader = batch.getShader();

        batch.setShader(shaderProgram);

        shaderProgram.setUniformi("u_mask", 1);


        // The mask's texture goes to unit 1 for u_mask, and unit 0 is made active again so the
        // batch binds the melt there.
        tex_mask.getTexture().bind(1);
        // Inverse of the fill alpha: after 1.5 seconds of play() from 1 the alpha is 0.5, so the
        // shader receives 2.
        shaderProgram.setUniformf("u_amount", (1/amount));
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);

        // The fill spans the bowl's width but keeps its own height, and the front layer below is
        // drawn the same way.
        batch.draw(tex_melt, getX(), getY(), getOriginX(), getOriginY(), getWidth(), tex_melt.getRegionHeight(), getScaleX(), getScaleY(), getRotation());


        batch.setShader(preShader);

        batch.draw(tex_bowl_front, getX(), getY(), getOriginX(), getOriginY(), getWidth(), tex_bowl_front.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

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

    public void play(float alpha) {

        // The duration runs from the current fill, at play()'s pace. Example: fill 1 and target 0.4
        // give (1-0.4)*3 = 1.8 seconds.
        act_control.addAction(Actions.sequence(Actions.alpha(alpha, (act_control.getColor().a - alpha) * 3.0f)));
    }

}
