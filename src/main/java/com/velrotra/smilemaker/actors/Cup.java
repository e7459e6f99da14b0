/*
 * Draws a cup with liquid inside it in three layers: the back of the cup, then the liquid image
 * drawn through a mask shader, then the front of the cup on top. The mask is rendered into a
 * screen-sized framebuffer with the cup's own transform. It is rendered again on the next draw
 * after the cup moves, rotates or leaves the stage. The liquid's position is the cup's position
 * plus the x and y of a hidden control actor, which the fill methods either set directly or
 * animate with actions. act must run each frame to advance those actions, and setIsRight mirrors
 * the cup, mask and liquid horizontally.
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
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.smilemaker.R;

import var3d.net.center.VGame;

public class Cup extends Actor {
	private TextureRegion tex_cup;
	private Texture tex_mask_whole;
	private FrameBuffer frameBuffer;
	private boolean isRight;
	private Image img_water;
	/**
	 * Never drawn; its x and y serve as the liquid's offset from the cup, so actions can tween
	 * that offset, and only Cup.act advances it.
	 */
	private Actor control = new Actor();
	private TextureRegion tex_cup_front;
	private TextureRegion tex_mask;

	/** Compiled once and shared by every cup. */
	private static ShaderProgram maskShader;
	/**
	 * Set when the cup's position, rotation or stage changes; draw rebuilds the mask texture while
	 * it is set.
	 */
	private boolean isMaskDirty;
	/**
	 * Uses the default cup, mask and liquid images; the liquid stays hidden until a fill method
	 * shows it.
	 */
	public Cup() {

		tex_cup = VGame.game.getTextureRegion(R.image.cup_back);
		tex_cup_front = VGame.game.getTextureRegion(R.image.cup_front);
		tex_mask = VGame.game.getTextureRegion(R.image.water_in_cap);

		img_water = VGame.game.getImage(R.image.water_in_cap2).setOrigin(Align.center).setVisible(false).getActor();

		setSize(tex_cup.getRegionWidth(), tex_cup.getRegionHeight());
		setOrigin(Align.center);

		// The first cup built loads the shader and later cups reuse it, while each constructor
		// checks its compile status again.
		if (maskShader == null) maskShader = new ShaderProgram(Gdx.files.internal(R.shader.groupmask_vert), Gdx.files.internal(R.shader.groupmask));

		if (!maskShader.isCompiled()) throw new IllegalArgumentException("Error compiling shader: " + maskShader.getLog());

		isMaskDirty = true;
	}

	/**
	 * Same as the default constructor, but with named images for the liquid, cup back, cup front
	 * and mask, in that order.
	 */
	public Cup(String pic_content, String pic_capback, String pic_cap, String pic_cachesolid) {

		tex_cup = VGame.game.getTextureRegion(pic_capback);
		tex_cup_front = VGame.game.getTextureRegion(pic_cap);
		tex_mask = VGame.game.getTextureRegion(pic_cachesolid);

		img_water = VGame.game.getImage(pic_content).setOrigin(Align.center).setVisible(false).getActor();

		setSize(tex_cup.getRegionWidth(), tex_cup.getRegionHeight());
		setOrigin(Align.center);

		if (maskShader == null) maskShader = new ShaderProgram(Gdx.files.internal(R.shader.groupmask_vert), Gdx.files.internal(R.shader.groupmask));

		if (!maskShader.isCompiled()) throw new IllegalArgumentException("Error compiling shader: " + maskShader.getLog());

		isMaskDirty = true;
	}

	public void setIsRight(boolean isRight) {
		this.isRight = isRight;
		// Mirrors the liquid around its centre origin, whereas draw mirrors the cup and mask by
		// negating scaleX.
		img_water.setScale(isRight ? -1 : 1, 1);

	}

	/**
	 * Renders the mask with the cup's own transform into an offscreen buffer the size of the
	 * screen, so the shader can sample it by screen position. With resize false, the buffer is
	 * only created when missing.
	 */
	private void setMaxScreenTexture(boolean resize, Batch batch) {
		if (resize || frameBuffer == null) {
			frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		}
		frameBuffer.begin();
		Gdx.gl.glClearColor(0.5f, 0.5f, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.setColor(Color.WHITE);
		// Uses the same arguments as the cup drawings in draw, with the same batch, so the mask
		// lines up with the cup on screen.
		batch.draw(tex_mask, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), isRight ? -getScaleX() : getScaleX(), getScaleY(), getRotation());
		batch.end();
		frameBuffer.end();
		tex_mask_whole = frameBuffer.getColorBufferTexture();

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Placed every frame from the control offset, which the fill actions move.
		img_water.setPosition(getX() + control.getX(), getY() + control.getY());
		if (isMaskDirty) {
			// The batch is ended because setMaxScreenTexture begins and ends this same batch
			// inside the framebuffer; it is begun again so the caller's drawing can go on.
			batch.end();
			setMaxScreenTexture(false, batch);
			batch.begin();
			isMaskDirty = false;
		}
		ShaderProgram shader = batch.getShader();
		// ===== 绘制 杯子 和 液体
		batch.setColor(Color.WHITE);
		batch.draw(tex_cup, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), isRight ? -getScaleX() : getScaleX(), getScaleY(), getRotation());
		// Changing the shader mid-batch flushes the cup back with the old shader, so only the
		// liquid is drawn with the mask shader.
		batch.setShader(maskShader);
		// The mask goes on texture unit 1, and unit 0 is made active again afterwards so the batch
		// keeps binding its own textures there.
		tex_mask_whole.bind(1);
		maskShader.setUniformi("u_mask", 1);
		maskShader.setUniformf("u_screenDimensions", Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);

		if (img_water.isVisible()) {
			img_water.draw(batch, parentAlpha);
		}

		batch.setColor(Color.WHITE);
		// Restoring the caller's shader flushes the liquid, so the front of the cup is drawn over
		// it without the mask.
		batch.setShader(shader);
		batch.draw(tex_cup_front, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), isRight ? -getScaleX() : getScaleX(), getScaleY(), getRotation());
	}

	@Override
	protected void positionChanged() {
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
	protected void rotationChanged() {
		super.rotationChanged();
		img_water.setRotation(getRotation());
		// Recomputes the offset for the new angle. This also clears control's actions, so rotating
		// cancels any fill animation. Water that no fill has shown yet stays hidden.
		boolean visible = img_water.isVisible();
		setWaterRate(rate);
		img_water.setVisible(visible);
		isMaskDirty = true;
	}

	public void act(float delta) {
		super.act(delta);
		img_water.act(delta);
		control.act(delta);
	}

	/**
	 * The liquid starts one full image height below its resting place and rises to offset (0,0)
	 * over 5 seconds.
	 */
	public void play() {
		img_water.setVisible(true);
		control.setY(-img_water.getHeight());
		control.addAction(Actions.moveTo(0, 0, 5));

	}

	/**
	 * Last rate given to playback or setWaterRate, reapplied by rotationChanged; while it is 0 the
	 * liquid sits at its full position.
	 */
	float rate;

	/**
	 * Only the y of the offset is reset. The offset then moves the liquid's height times rate
	 * along the cup's rotated down direction, over 4*(1-rate) seconds. With rotation 0, height 100
	 * and rate 0.5 it moves to (0,-50) in 2 seconds; at rotation 90 it moves to about (50,0).
	 */
	public void playback(float rate) {

		control.clearActions();
		this.rate = rate;
		img_water.setVisible(true);

		control.setY(0);

		float angle = getRotation() * MathUtils.degreesToRadians;

		float prog_dis = img_water.getHeight() * rate;

		float cx = MathUtils.sin(angle) * prog_dis;
		float cy = -MathUtils.cos(angle) * prog_dis;

		control.addAction(Actions.moveTo(cx, cy, 4 * (1 - rate)));

	}

	/**
	 * Like playback with rate 1, but over 5 seconds: the liquid slides its whole height along the
	 * cup's down direction.
	 */
	public void playBack() {
		control.clearActions();
		img_water.setVisible(true);
		control.setY(0);

		float angle = getRotation() * MathUtils.degreesToRadians;

		float prog_dis = img_water.getHeight();

		float cx = MathUtils.sin(angle) * prog_dis;
		float cy = -MathUtils.cos(angle) * prog_dis;

		control.addAction(Actions.moveTo(cx, cy, 5));

	}

	/**
	 * Cancels any fill animation and puts the liquid at offset (0,0), its full position.
	 */
	public void setWaterFull() {
		control.clearActions();
		control.setPosition(0, 0);
		img_water.setVisible(true);
	}

	/**
	 * Places the offset at once, with the same direction and distance as playback, which lets
	 * rotationChanged recompute it for a new angle.
	 */
	public void setWaterRate(float rate) {
		control.clearActions();
		this.rate = rate;
		img_water.setVisible(true);
		float angle = getRotation() * MathUtils.degreesToRadians;

		float prog_dis = img_water.getHeight() * rate;

		float cx = MathUtils.sin(angle) * prog_dis;
		float cy = -MathUtils.cos(angle) * prog_dis;

		control.setPosition(cx, cy);

	}
	/**
	 * Top edge of the liquid in the cup's parent coordinates, as last placed by draw.
	 */
	public float getWaterY() {
		return img_water.getTop();
	}
}
