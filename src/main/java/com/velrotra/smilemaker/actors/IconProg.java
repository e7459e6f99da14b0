/*
 * Progress icon that shows only the lower part of its image, filling from the bottom up as the
 * proportion goes from 0 to 1, by cropping the top of its texture region. Each act copies a hidden
 * control actor's scaleX into the proportion, and play animates that scale from 0 to 1 over one
 * second.
 */
package com.velrotra.smilemaker.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import var3d.net.center.VGame;

public class IconProg extends Actor {
	private TextureRegion bg;

	private float proportion = 0;
	private Actor control = new Actor();

	private int regY;

	public IconProg(String bg) {
		this.setTouchable(Touchable.disabled);
		this.bg = VGame.game.getTextureRegion(bg);
		this.setSize(this.bg.getRegionWidth(), this.bg.getRegionHeight());
		// Original top edge of the region, so each crop is measured from it and not from the last
		// crop.
		regY = this.bg.getRegionY();
		setProportion(proportion);
	}

	public float getProportion() {
		return proportion;
	}

	/**
	 * Clamps to 0..1, then moves the region's top edge down by the hidden height, which shrinks
	 * the drawn height. With height 80 and proportion 0.25, dis is 60 and only the bottom 20
	 * pixels show.
	 */
	public void setProportion(float proportion) {
		if (proportion > 1) {
			proportion = 1;
		} else if (proportion < 0) {
			proportion = 0;
		}

		this.proportion = proportion;
		int dis = (int) (getHeight() * (1 - proportion));
		this.bg.setRegionY(regY + dis);

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		control.act(delta);
		// control's scaleX is 1 unless play animates it, so this replaces any value set through
		// setProportion.
		setProportion(control.getScaleX());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float c = batch.getPackedColor();
		batch.setColor(getColor());
		batch.draw(bg, getX(), getY());
		batch.setPackedColor(c);
	}

	public void play() {
		this.control.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 1)));
	}

}
