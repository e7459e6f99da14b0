/*
 * Builds a scene with two draggable images on either side of the screen centre, plus falling snow,
 * three buttons and a light toggle. Each image is joined to the centre by a stretch image whose
 * horizontal scale follows that image's distance from the centre. init creates every actor once
 * and wires its listeners. show parks the pair off-screen, drops the stretch images in with a
 * bounce, slides the images back, and later brings the buttons down. The checkbox switches isLight
 * on every collected actor and swaps the background.
 */
package com.velrotra.smilemaker.stages;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.smilemaker.R;
import com.velrotra.smilemaker.actors.ImageLight;
import com.velrotra.smilemaker.actors.ImageLighter;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageShowTimeWatermeOne extends VStage {

	private ImageLighter img_left, img_stretch_left,
	img_right, img_stretch_right, img_home, img_replay, img_next;
	private CheckBox che_light;
	/**
	 * Collects every ImageLighter built in init: both images, both stretch images and all three
	 * buttons. The light checkbox sets isLight on all of them in one loop.
	 */
	private Array<ImageLighter> lighterArray = new Array<>();

	public StageShowTimeWatermeOne(VGame game) {
		super(game, true);
	}

	@Override
	public void init() {
		Image img_background = setBackground(R.background.bg_18987);

		playSnow();

		// left
		img_left = game.getUI(ImageLighter.class, R.image.watermelon2)
				.setPosition(getRateX(0.3f), getRateY(0.5f), Align.right).show();
		lighterArray.add(img_left);
		float sx = img_left.getX(Align.center);
		// Scale is the distance from the image centre to the screen centre, offset by 40 and
		// divided by 348. For example, if the image centre is at 300 and getRateX(0.5f) is 400,
		// the scale is |40 + 300 - 400| / 348 = 60/348 ≈ 0.17.
		sx = Math.abs(40 + sx - getRateX(0.5f)) / 348;
		// The origin is on the right and the right edge sits 2 units past the centre line. Scaling
		// in x therefore grows the stretch leftward toward the left image.
		img_stretch_left = game.getUI(ImageLighter.class, R.image.stretch_1_1)
				.touchOff().setOrigin(Align.right)
				.setPosition(getRateX(0.5f) + 2, img_left.getY(Align.center), Align.right).setScale(sx, 1)
				.show();
		lighterArray.add(img_stretch_left);
		// Drags the left image horizontally only. starX holds the touch-down x in the image's
		// local coordinates, and each drag moves the image by the difference.
		img_left.addListener(new InputListener() {
			private float starX;

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				starX = x;
				// Returning true claims the touch, so touchDragged and touchUp are delivered to
				// this listener.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				img_left.moveBy(x - starX, 0);
				// Keeps the image between the stage's left edge and the centre line. Then it
				// recomputes the stretch scale with the init formula, so the stretch keeps
				// reaching the image.
				if (img_left.getRight() > getRateX(0.5f)) {
					img_left.setX(getRateX(0.5f), Align.right);
				} else if (img_left.getX() < 0) {
					img_left.setX(0);
				}

				float sx = img_left.getX(Align.center);
				sx = Math.abs(40 + sx - getRateX(0.5f)) / 348;
				img_stretch_left.setScale(sx, 1);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
			}
		});

		// right
		img_right = game
				.getUI(ImageLighter.class,
						R.image.watermelon_1_19255)
				.setPosition(getRateX(0.7f), getRateY(0.5f), Align.left)
				.show();
		lighterArray.add(img_right);

		sx = img_right.getX(Align.center);
		// Mirrors the left side with an offset of -20 instead of +40. The stretch is anchored at
		// its left edge, so it grows rightward.
		sx = Math.abs(sx - 20 - getRateX(0.5f)) / 348;
		img_stretch_right = game
				.getUI(ImageLighter.class, R.image.stretch_2_1).touchOff()
				.setOrigin(Align.left)
				.setPosition(getRateX(0.5f) - 2, img_right.getY(Align.center), Align.left)
				.setScale(sx, 1).show();
		lighterArray.add(img_stretch_right);

		// The stretch was added after the right image and would otherwise draw over it.
		img_right.toFront();

		img_right.addListener(new InputListener() {
			private float starX;

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				starX = x;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				img_right.moveBy(x - starX, 0);
				// The right image may reach 55 units left of the centre line but no further, and
				// its right edge stays within the stage width.
				if (img_right.getX() < getRateX(0.5f) - 55) {
					img_right.setX(getRateX(0.5f) - 55);
				} else if (img_right.getRight() > getWidth()) {
					img_right.setX(getWidth(), Align.right);
				}

				float sx = img_right.getX(Align.center);
				sx = Math.abs(sx - 20 - getRateX(0.5f)) / 348;
				img_stretch_right.setScale(sx, 1);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {

			}
		});

		// home
		img_home = game
				.getUI(ImageLighter.class, R.buttons.home)
				.setRate(0.7f)
				.addClicAction()
				.setPosition(270, 520)
				.show();
		img_home.isFlash=true;
		lighterArray.add(img_home);
		img_home.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setStage(StageHead.class);
			}
		});

		// replay
		img_replay = game.getUI(ImageLighter.class, R.buttons.replay)
		.setSize(pref())
				.addClicAction()
				.setPosition(pref().getRight() + 70, pref().getY()).show();
		img_replay.isFlash=true;
		lighterArray.add(img_replay);
		img_replay.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Replay reruns show, restarting the intro animations on the existing actors
				// without rebuilding them.
				show();
			}
		});
		
		// next
		img_next = game.getUI(ImageLighter.class, R.buttons.next)
				.setSize(pref())
				.addClicAction()
				.setPosition(pref().getRight() + 70, pref().getY()).show();
		
		lighterArray.add(img_next);
		
		img_next.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setStage(StageGameOverWaterme.class);
			}
		});
		// light
		che_light = game
				.getCheckBox(R.buttons.glow_button_1, R.buttons.glow_button_2)
				.setPosition(getWidth(), 400, Align.bottomRight).show();
		che_light.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Copies the checkbox state onto every collected actor, then picks the background
				// drawable that matches that state.
				for (ImageLighter iL : lighterArray) {
					iL.isLight = che_light.isChecked();
				}
				if (che_light.isChecked()) {
					img_background.setDrawable(game
							.getDrawable(R.background.imgpsh_fullsize));
				}else{
					img_background.setDrawable(game
							.getDrawable(R.background.bg_18987));
				}
			}
		});
	}

	@Override
	public void show() {
		// Clearing first stops a replay during the intro from stacking new moves onto the running
		// ones.
		img_left.clearActions();
		img_stretch_left.clearActions();
		img_right.clearActions();
		img_stretch_right.clearActions();

		// Top-right alignment at y 0 puts the image's top edge at the stage bottom, out of view.
		// The stretch images start with their bottom edge at the stage height, above the view.
		img_left.setPosition(getRateX(0.3f), 0, Align.topRight);
		float sx = img_left.getX(Align.center);
		sx = Math.abs(40 + sx - getRateX(0.5f)) / 348;
		img_stretch_left.setPosition(getRateX(0.5f)+2, getHeight(), Align.bottomRight);
		img_stretch_left.setScale(sx, 1);
		img_stretch_left.addAction(Actions.sequence(Actions.delay(0.5f),
				Actions.moveToAligned(getRateX(0.5f)+2, getRateY(0.5f), Align.right,
						0.8f, Interpolation.bounceOut)));

		img_right.setPosition(getRateX(0.7f), 0, Align.topLeft);
		sx = img_right.getX(Align.center);
		sx = Math.abs(sx - 20 - getRateX(0.5f)) / 348;
		img_stretch_right.setPosition(getRateX(0.5f) - 4, getHeight());
		img_stretch_right.setScale(sx, 1);
		// Only this sequence ends with the run step. So 1.3 s after show (0.5 s delay plus 0.8 s
		// bounce), both images slide back to their init positions over 1.2 s, finishing at 2.5 s.
		img_stretch_right.addAction(Actions.sequence(Actions.delay(0.5f),
				Actions.moveToAligned(getRateX(0.5f) - 2, getRateY(0.5f), Align.left,
						0.8f, Interpolation.bounceOut), Actions.run(new Runnable() {
					@Override
					public void run() {
						img_left.addAction(Actions.moveToAligned(
								getRateX(0.3f), getRateY(0.5f), Align.right, 1.2f));
						img_right.addAction(Actions.moveToAligned(
								getRateX(0.7f), getRateY(0.5f), Align.left, 1.2f));
					}
				})));
		
		// Buttons start at the stage height and fall to y 520 at 5, 5.8 and 6.2 seconds, after the
		// 2.5 s intro has ended.
		img_home.setY(getHeight());
		img_replay.setY(getHeight());
		img_next.setY(getHeight());
				
		img_home.addAction(Actions.sequence(Actions.delay(5), Actions.moveTo(img_home.getX(), 520,0.5f)));
		img_replay.addAction(Actions.sequence(Actions.delay(5.8f), Actions.moveTo(img_replay.getX(), 520f,0.5f)));
		img_next.addAction(Actions.sequence(Actions.delay(6.2f), Actions.moveTo(img_next.getX(), 520f,0.5f)));
	}

	/**
	 * Scatters 20 snow sprites at random points and loops each one. A sprite falls below the
	 * bottom while drifting up to 150 units sideways, jumps instantly above the top, then falls
	 * back to its start. Durations are distance / 100, so each fall runs at about 100 units per
	 * second vertically.
	 */
	private void playSnow() {
		for (int i = 0; i < 20; i++) {
			int r = MathUtils.random(3);
			float x = MathUtils.random(getWidth());
			float y = MathUtils.random(getHeight());
			ImageLight snow = game
					.getUI(ImageLight.class, "sprite/snow_" + r + ".png")
					.setOrigin(Align.center).setScale(MathUtils.random(0.1f, 0.5f))
					.setPosition(x, y, Align.center).show();
			snow.addAction(Actions.forever(Actions.sequence(
					Actions.moveTo(MathUtils.random(-150, 150) + x,
							-snow.getHeight(), y / 100),
					Actions.moveTo(x, getHeight() + snow.getHeight()),
					Actions.moveTo(x, y,
							(getHeight() - y) / 100))));
			// r is 0 to 3 inclusive, and only sprite 0 also spins, by a random -2 to 2 degrees
			// every 0.01 s.
			if (r == 0) {
				snow.addAction(Actions.forever(Actions.rotateBy(
						MathUtils.random(-2f, 2f), 0.01f)));
			}
		}
	}

	/**
	 * This and the remaining lifecycle hooks do nothing in this scene.
	 */
	@Override
	public void start() {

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
