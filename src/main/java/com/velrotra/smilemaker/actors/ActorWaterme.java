/*
 * Draws a background image and overlays hole images that a shader clips to a mask shape. The mask
 * is drawn into a screen-sized offscreen buffer using the actor's current position, scale and
 * rotation, and the shader samples that buffer's colour texture on texture unit 1. The buffer is
 * redrawn only when a dirty flag is set by a move, a scale change, a new hole or leaving the
 * stage. Holes live in an internal group centred on the actor and scaled with it, each fading out
 * before removing itself. draw must run inside an active batch, because it ends and restarts that
 * batch to render the mask.
 */
package com.velrotra.smilemaker.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.smilemaker.R;

import var3d.net.center.VGame;

public class ActorWaterme extends Actor {

    private TextureRegion tex_bg;
    private Texture tex_mask_whole;
    private TextureRegion tex_mask;
    private TextureRegion tex_hole;
    private Group group;
    private FrameBuffer frameBuffer;

    /** Compiled once and shared by every instance. */
    private static ShaderProgram maskShader;

    /**
     * Set whenever the mask buffer must be redrawn; draw clears it after rendering, so frames with
     * no change reuse the last buffer.
     */
    private boolean isMaskDirty;

    public ActorWaterme() {

        tex_bg = VGame.game.getTextureRegion(R.image.slime_19077);
        tex_mask = VGame.game.getTextureRegion(R.mask_png);
        tex_hole = VGame.game.getTextureRegion(R.image.hole);
        setSize(tex_bg.getRegionWidth(), tex_bg.getRegionHeight());
        setOrigin(Align.center);

        // Holes are children of this group rather than of the stage, so they follow the actor's
        // centre and scale and are drawn only through the mask shader.
        group = new Group();
        group.setSize(getWidth(), getHeight());
        group.setOrigin(Align.center);

        if (maskShader == null) maskShader = new ShaderProgram(Gdx.files.internal(R.shader.groupmask_vert),
                Gdx.files.internal(R.shader.groupmask));
        // A failed compile only prints the log; construction carries on and draw still uses the
        // shader.
        if(!maskShader.isCompiled()) {
            System.out.print(maskShader.getLog());
        }

        isMaskDirty = true;

    }

    // Renders the mask into an offscreen buffer the size of the screen
    private void setMaxScreenTexture(boolean fullScreen, Batch batch) {
        // draw() always passes false, so the buffer is created only when missing, at the screen
        // size of that moment, and then reused.
        if (fullScreen || frameBuffer == null) {
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        }

        frameBuffer.begin();

        // Alpha is cleared to zero, so pixels outside the drawn mask stay transparent in the
        // texture the shader samples.
        Gdx.gl.glClearColor(0.5f,0.5f,0.0f,0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The mask is drawn with the actor's own transform, so it matches where the background
        // lands on screen.
        batch.begin();
        batch.draw(tex_mask,getX(),getY(),getOriginX(),getOriginY(),getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
        batch.end();

        frameBuffer.end();

        tex_mask_whole = frameBuffer.getColorBufferTexture();

    }

    @Override
    public void positionChanged() {
        super.positionChanged();
        isMaskDirty = true;
        // Keeping the group centred on the actor lets the group's scale, applied about its centre
        // origin, grow the holes together with the background.
        group.setPosition(getX(Align.center), getY(Align.center), Align.center);
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        // Off the stage the mask buffer is released; the next draw builds it again.
        if (stage == null && frameBuffer != null) {
            frameBuffer.dispose();
            frameBuffer = null;
            isMaskDirty = true;
        }
    }

    @Override
    public void scaleChanged() {
        isMaskDirty = true;
        group.setScale(getScaleX());
    }

    public void addHole(float stageX, float stageY) {
        final Image hole = new Image(tex_hole);
        hole.setOrigin(Align.center);
        hole.setScale(0.5f);
        // Converts stage coordinates into group-local coordinates, undoing the scale about the
        // origin. Example: x=100, originX=50, scale 1.5, stageX=160 gives (160-100-50)/1.5+50 = 56.7.
        if (getScaleX() == 1) {
            hole.setPosition(stageX - getX(), stageY - getY(), Align.center);
        } else {
            hole.setPosition((stageX - getX() - getOriginX()) / getScaleX() + getOriginX(), (stageY - getY() - getOriginY()) / getScaleY() + getOriginY(), Align.center);
        }
        group.addActor(hole);
        isMaskDirty = true;

        // Each hole fades to transparent over five seconds and then removes itself from the group.
        hole.addAction(Actions.sequence(Actions.alpha(0, 5.0f), Actions.run(new Runnable() {
            @Override
            public void run() {
                group.removeActor(hole);
            }
        })));

    }

    public void clearHoles() {
        group.clearChildren();
    }

    /**
     * Scale seen on the previous frame; act compares the current scale against it so that a change
     * triggers scaleChanged once.
     */
    private float prefScale = 1.0f;

    @Override
    public void act(float delta) {
        super.act(delta);
        group.act(delta);

        if (getScaleX() != prefScale) {
            scaleChanged();
            prefScale = getScaleX();
        }

    }

    @Override
    public void draw(final Batch batch, float parentAlpha) {

        if (isMaskDirty) {
            // The caller's batch is still running, so it is ended before the offscreen buffer
            // takes over rendering and begun again afterwards.
            batch.end();
            setMaxScreenTexture(false, batch);
            batch.begin();
            isMaskDirty = false;
        }

        if (tex_mask_whole == null)
            return;

        ShaderProgram preShader = batch.getShader();

        batch.draw(tex_bg, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        batch.setShader(maskShader);

        // The mask sits on unit 1 for the shader, and unit 0 is made active again so the batch
        // binds each hole texture there.
        tex_mask_whole.bind(1);
        maskShader.setUniformi("u_mask", 1);

        maskShader.setUniformf("u_screenDimensions", Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);

        group.draw(batch, parentAlpha);

        // Hole images set the batch colour to their fading alpha, so white is restored before the
        // previous shader comes back.
        batch.setColor(Color.WHITE);
        batch.setShader(preShader);
    }

}
