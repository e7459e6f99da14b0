/*
 * Image that is drawn a second time with additive blending when isLight is set, and that shows a
 * looping sparkle over its centre when isFlash is set. The sparkle image is neither a child nor on
 * the stage, so this class advances it in act and keeps it centred in positionChanged.
 */
package com.velrotra.smilemaker.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.smilemaker.R;

import var3d.net.center.VGame;

public class ImageLighter extends Image {
	public boolean isLight = false;
	private Image img_flash;
	public boolean isFlash = false;

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Additive blending is set after the normal draw, so the isLight pass adds the image's
		// colors over itself to brighten it.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		if (isLight)
			super.draw(batch, parentAlpha);
		if (isFlash)
			img_flash.draw(batch, parentAlpha);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		batch.setColor(Color.WHITE);
	}

	public ImageLighter(String resourceName) {
		super(VGame.game.getTextureRegion(resourceName));
		// The sparkle is 70% of this image's size and turns about its own centre.
		img_flash = VGame.game.getImage(R.buttons.button_flash).setSize(this.getWidth() * 0.7f, this.getHeight() * 0.7f).setOrigin(Align.center).getActor();
		// Each loop pops the sparkle in, flips it horizontally and back in 0.1-second steps, then
		// fades it out. The random angles are picked once, when this sequence is built, so every
		// loop repeats the same three angles.
		img_flash.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0, 0), Actions.rotateTo(MathUtils.random(180)), Actions.alpha(1), Actions.scaleTo(1, 1, 0.1f), Actions.rotateTo(MathUtils.random(180)), Actions.scaleTo(-1, 1, 0.1f), Actions.rotateTo(MathUtils.random(180)),
				Actions.scaleTo(1, 1, 0.1f), Actions.alpha(0, 0.1f))));

	}

	@Override
	public void positionChanged() {
		super.positionChanged();

		img_flash.setPosition(getX(Align.center), getY(Align.center), Align.center);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		img_flash.act(delta);

	}
}
