/*
 * Draws a background image and then, one hole at a time, hole images confined to a mask shape
 * through the framebuffer's alpha channel rather than a shader. addHole records each hole twice:
 * as a sprite for the alpha pass and as an image for the colour pass. act advances the hole
 * images' actions, and draw clips all hole drawing to the actor's screen box with a scissor test.
 * Nothing in the class removes a hole once it is added.
 */
package com.velrotra.smilemaker.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.smilemaker.R;

import var3d.net.center.VGame;

public class ActorWatermeCopy extends Actor {

    /**
     * Parallel to holes: index i in each array describes the same hole, and addHole always appends
     * to both.
     */
    private Array<Sprite> holes_mask = new Array<>();
    private Array<Image> holes = new Array<>();

    private TextureRegion tex_bg;
    private TextureRegion tex_mask;
    private TextureRegion tex_hole;

    public ActorWatermeCopy() {

        tex_bg = VGame.game.getTextureRegion(R.image.slime_19077);
        tex_mask = VGame.game.getTextureRegion(R.image.slime_mask);
        tex_hole = VGame.game.getTextureRegion(R.image.hole);
        setSize(tex_bg.getRegionWidth(), tex_bg.getRegionHeight());
        setOrigin(Align.center);

    }

    public void addHole(float x, float y) {
        Sprite hole_mask = new Sprite(tex_hole);
        // x and y mark the centre of the hole, so half the size is subtracted to get the
        // lower-left corner.
        hole_mask.setPosition(x - hole_mask.getWidth() / 2, y - hole_mask.getHeight() / 2);
        holes_mask.add(hole_mask);

        Image hole = new Image(tex_hole);
        hole.setOrigin(Align.center);
        hole.setPosition(x - hole.getWidth() / 2, y - hole.getHeight() / 2);
        holes.add(hole);

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The hole images are not added to a stage here, so their actions run only through this
        // loop.
        for (Image hole : holes) {
            hole.act(delta);
        }
    }

    private Vector2 point = new Vector2();
    private Vector2 size = new Vector2();

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(Color.WHITE);
        batch.draw(tex_bg, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        // Flushing first ensures the background is drawn before the scissor test is switched on.
        batch.flush();
        Gdx.gl.glEnable(Gdx.gl.GL_SCISSOR_TEST);
        // The box is set before the holes are drawn, so it clips them to this actor.
        getStage().stageToScreenCoordinates(point.set(getX(), getY()));
        getStage().stageToScreenCoordinates(size.set(getWidth(), getHeight()));
        // stageToScreenCoordinates gives y growing downward, so y is flipped for GL; with a
        // one-to-one viewport on an 800-pixel-high screen, stage y 100 becomes screen y 700 and
        // then GL y 100.
        Gdx.gl.glScissor((int)point.x, (int)(Gdx.graphics.getHeight() - point.y), (int)size.x, (int)(Gdx.graphics.getHeight() - size.y));

        for (int i = 0, m = holes.size; i < m; i++) {
            Image hole = holes.get(i);
            Sprite hole_mask = holes_mask.get(i);

            // Alpha-only pass: the mask and the hole sprite are blended into the destination alpha
            // without touching the background's colours.
            Gdx.gl.glColorMask(false, false, false, true);
            batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO);
            batch.draw(tex_mask, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

            batch.setBlendFunction(GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_SRC_ALPHA);
            hole_mask.draw(batch);
            batch.draw(tex_mask, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.flush();

            // Colour pass: blending weights the hole image by the destination alpha just written,
            // so the image shows only where that alpha remains.
            Gdx.gl.glColorMask(true, true, true, true);
            batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);
            batch.setColor(1, 1, 1, 0);

            hole.draw(batch, 1);
            batch.flush();
        }

        Gdx.gl.glDisable(Gdx.gl.GL_SCISSOR_TEST);


        // Restores standard alpha blending for whatever the batch draws next.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

    }
}
