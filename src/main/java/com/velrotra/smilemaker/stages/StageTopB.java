/*
 * An empty stage: every lifecycle hook, init included, has no body, so it only passes the game and
 * true to the VStage constructor.
 */
package com.velrotra.smilemaker.stages;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageTopB extends VStage {

	public StageTopB(VGame game) {
		super(game, true);
	}

	@Override
	public void init() {
	}

	@Override
	public void start() {

	}

	@Override
	public void show() {

	}

	@Override
	public void back() {

	}

	@Override
	public void changing(float width, float height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void reStart() {

	}

}
