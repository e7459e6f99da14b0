/*
 * Title image with an additively blended glow image and a looping sparkle drawn over it. Both
 * extras are stand-alone images that positionChanged keeps centred on the title, with the glow 5
 * pixels higher. act advances both, and it also copies the title's horizontal scale to the glow.
 */
package com.velrotra.smilemaker.actors;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.smilemaker.R;

import var3d.net.center.VGame;

public class ImageTitle extends Actor {
	private TextureRegion region;

	private Image img_flash;
	private Image img_light;

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Rotation is passed as 0, so the title follows its scale but not its own rotation.
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 0);

		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

		img_light.draw(batch, parentAlpha);
		img_flash.draw(batch, parentAlpha);

		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void positionChanged() {
		super.positionChanged();

		img_flash.setPosition(getX(Align.center), getY(Align.center), Align.center);
		img_light.setPosition(getX(Align.center), getY(Align.center) + 5, Align.center);
	}

	public ImageTitle(String image, String light) {
		region = VGame.game.getTextureRegion(image);
		setSize(region.getRegionWidth(), region.getRegionHeight());

		img_flash = VGame.game.getImage(R.head.flash).setSize(getWidth(), getHeight()).setOrigin(Align.center).getActor();
		// The sparkle matches the title's size and loops: it appears, grows over 0.1 s, flips
		// horizontally and back, then fades over 0.1 s.
		img_flash.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0, 0), Actions.alpha(1), Actions.scaleTo(1, 1, 0.1f), Actions.scaleTo(-1, 1, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.alpha(0, 0.1f))));

		img_light = VGame.game.getImage(light).setOrigin(Align.center).getActor();

		// Flicker loop: fades out over 0.1 s, returns within 0.01 s, drops to invisible, then
		// returns over 0.02 s.
		img_light.addAction(Actions.forever(Actions.sequence(Actions.alpha(0, 0.1f), Actions.alpha(1, 0.01f), Actions.alpha(0), Actions.alpha(1, 0.02f))));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		img_flash.act(delta);
		img_light.act(delta);
		// The glow takes a uniform scale from scaleX only, so a different scaleY on the title is
		// not followed.
		img_light.setScale(this.getScaleX());
	}
}
