/*
 * Draws a paper made of three layers: a background texture, a melt image drawn through a mask
 * shader, and a front cover. The mask texture is rendered into a screen-sized framebuffer at the
 * actor's current transform whenever isMaskDirty is set, which happens on construction, on a
 * position change and after leaving the stage. draw then binds that buffer to texture unit 1 for
 * the shader. play slides a helper actor up from below, act advances it, and draw offsets the melt
 * image by its position.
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
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.smilemaker.R;

import var3d.net.center.VGame;

public class Paper extends Actor {

    /** Compiled once and shared by every paper. */
    private static ShaderProgram maskShader;
    private FrameBuffer frameBuffer;
    private TextureRegion tex_bg;
    private TextureRegion tex_mask;
    private Texture tex_mask_whole;

    /**
     * Never added to a stage; only its position is read, as the melt image's offset from the
     * paper.
     */
    private Actor control = new Actor();

    public boolean isNodrawFront = false;//即开始熔化后，不绘制前封面

    /**
     * Set when the screen-sized mask must be redrawn; draw clears it after rebuilding.
     */
    private boolean isMaskDirty;
    private Image img_melt;
    private TextureRegion tex_front;

    public Paper(String bg, String front, String mask, String melt) {
        tex_bg = VGame.game.getTextureRegion(bg);
        tex_mask = VGame.game.getTextureRegion(mask);
        // Hidden until play or full shows it.
        img_melt = VGame.game.getImage(melt).setVisible(false).getActor();
        tex_front = VGame.game.getTextureRegion(front);
        setSize(tex_bg.getRegionWidth(), tex_bg.getRegionHeight());
        setOrigin(Align.center);
        // 加载遮罩渲染的着色器
        if (maskShader == null) maskShader = new ShaderProgram(Gdx.files.internal(R.shader.groupmask_vert), Gdx.files.internal(R.shader.groupmask));
        // A failed compile only prints the log here and does not stop construction.
        if (!maskShader.isCompiled()) {
            System.out.print(maskShader.getLog());
        }
        isMaskDirty = true;
    }

    /**
     * 设置最底层的纹理作为遮罩
     * 必须为整张屏幕的遮罩
     * 否则图片坐标系会异常
     */
    private void setMaxScreenTexture(boolean newFrameBuffer, Batch batch) {
        // Passing false reuses the existing buffer; it is only created when missing, at the screen
        // size at that moment.
        if (newFrameBuffer || frameBuffer == null) {
            // 启用离屏幕渲染
            frameBuffer = new FrameBuffer(
                    Pixmap.Format.RGBA8888,
                    Gdx.graphics.getWidth(),
                    Gdx.graphics.getHeight(),
                    true);
        }
        frameBuffer.begin();
        // 清空前一帧的画面
        Gdx.gl.glClearColor(0.5f, 0.5f, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // Uses the same position, origin, size, scale and rotation as the background draw, so the
        // mask lines up with it inside the buffer.
        batch.draw(tex_mask, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        batch.end();
        frameBuffer.end();
        tex_mask_whole = frameBuffer.getColorBufferTexture();
    }

    @Override
    public void positionChanged() {
        super.positionChanged();
        isMaskDirty = true;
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
    public void draw(Batch batch, float parentAlpha) {
        // The melt image is drawn by this actor, so its position is set each frame to the paper's
        // position plus the control offset.
        img_melt.setPosition(getX() + control.getX(), getY() + control.getY());
        if (isMaskDirty) {
            // setMaxScreenTexture switches to the framebuffer and begins and ends this same batch,
            // so the outer batch must be ended first and resumed afterwards.
            batch.end();
            setMaxScreenTexture(false, batch);
            batch.begin();
            isMaskDirty = false;
        }
        if (tex_mask_whole == null) return;
        ShaderProgram oldshader = batch.getShader();
        batch.draw(tex_bg, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        batch.setShader(maskShader);
        // The mask goes to unit 1 so it does not replace the texture the batch binds on unit 0.
        tex_mask_whole.bind(1);
        maskShader.setUniformi("u_mask", 1);
        maskShader.setUniformf("u_screenDimensions", Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Makes unit 0 active again so the batch's own texture binds land there.
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);

        if (img_melt.isVisible())
            img_melt.draw(batch, parentAlpha);


        // Restores the caller's shader and a white tint before the front cover, which is drawn
        // from a bottom-left origin over the lower 88% of the height.
        batch.setShader(oldshader);
        batch.setColor(Color.WHITE);
        //前部图片应该处理透明部分，不可为全透明
        if (!isNodrawFront)
            batch.draw(tex_front, getX(), getY(), 0, 0, getWidth(), getHeight() * 0.88f, getScaleX(), getScaleY(), getRotation());
    }


    /**
     * 熔化层开始播放
     */
    public void play() {
        img_melt.setVisible(true);
        // Starts the offset one melt-image height below and moves it to zero over 3 seconds, so
        // with a 200-pixel image the melt rises from y - 200 to y.
        control.setY(-img_melt.getHeight());
        control.addAction(Actions.moveTo(0, 0, 3));
        isNodrawFront = true;
    }

    /**
     * 熔化完成
     */
    public void full() {
        // Shows the melt layer at its end offset at once; isNodrawFront is left as it was.
        img_melt.setVisible(true);
        control.setY(0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // control is not on a stage, so its actions advance only through this call.
        control.act(delta);
    }
}
