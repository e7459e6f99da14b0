/*
 * Image drawn with additive blending so it brightens whatever lies under it, after which the usual
 * alpha blending and a white batch color are restored for the actors drawn next.
 */
package com.velrotra.smilemaker.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import var3d.net.center.VGame;

public class ImageLight extends Image {
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		super.draw(batch, parentAlpha);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		batch.setColor(Color.WHITE);
	}

	public ImageLight(TextureRegion region) {
		super(region);
	}

	public ImageLight(String resourceName) {
		super(VGame.game.getTextureRegion(resourceName));
	}
}
