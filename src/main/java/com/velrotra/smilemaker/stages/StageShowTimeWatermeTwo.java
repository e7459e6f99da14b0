/*
 * A scene where clicking a central actor plays a sound, bounces the actor and adds a hole at the
 * clicked stage point. show clears the holes and scales the background and actor from 1 to 2.
 * After 5 seconds it slides home and replay in from the left and next in from the right. The light
 * checkbox sets isLight on the three buttons, the only entries in lighterArray, and swaps the
 * background.
 */
package com.velrotra.smilemaker.stages;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.smilemaker.R;
import com.velrotra.smilemaker.actors.ActorWaterme;
import com.velrotra.smilemaker.actors.ImageLight;
import com.velrotra.smilemaker.actors.ImageLighter;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageShowTimeWatermeTwo extends VStage {

	private Image  img_background;
	private ImageLighter img_home, img_replay, img_next;
	private CheckBox che_light;
	private Array<ImageLighter> lighterArray = new Array<>();

	private ActorWaterme actorWaterme;
	
	public StageShowTimeWatermeTwo(VGame game) {
		super(game, true);
	}

	@Override
	public void init() {
		img_background = setBackground(R.background.bg_18987);
		img_background.setOrigin(Align.center);
		playSnow();
		
		actorWaterme = game.getUI(ActorWaterme.class).setPosition(
				getRateX(0.5f), getRateY(0.5f)+50, Align.center).setOrigin(Align.center)
				.show();
		
		actorWaterme.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				 game.playSound(R.music.SLIME2_18968);
				
				// Bounces to 2.3 and settles at 2, the scale show ends at.
				actorWaterme.addAction(Actions.sequence(Actions.scaleTo(2.3f, 2.3f,0.2f, Interpolation.bounceOut),Actions.scaleTo(2f, 2f,0.1f)));
			
				// Passes stage coordinates rather than the listener's local x and y.
				actorWaterme.addHole(event.getStageX(),event.getStageY());
			}
		});

		
		
		
		// home
				img_home = game
						.getUI(ImageLighter.class, R.buttons.home)
						.setRate(0.7f)
						.addClicAction()
						.setPosition(10, getRateY(0.85f),Align.left)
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
						.setPosition(pref().getX(), getRateY(0.15f),Align.left).show();
				img_replay.isFlash=true;
				lighterArray.add(img_replay);
				img_replay.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Replay calls show, which clears the holes and restarts every intro
						// animation on the same actors.
						show();
					}
				});
				
				// next
				img_next = game.getUI(ImageLighter.class, R.buttons.next)
						.setSize(pref())
						.addClicAction()
						.setPosition(getWidth()-10, img_home.getY(Align.center),Align.right).show();
				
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
						.setPosition(getWidth()-10, getRateY(0.15f),Align.right).show();
						
				che_light.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Applies the checkbox state to the three buttons, then picks the
						// background drawable that matches that state.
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
	public void act(float delta) {
		super.act(delta);
		// Steps the background explicitly so its scale action from show advances.
		img_background.act(delta);
	}
	@Override
	public void show() {
		actorWaterme.clearHoles();
		
		img_background.setScale(1);
		img_background.addAction(Actions.sequence(Actions.scaleTo(2,2,0.8f)));
		
		actorWaterme.setScale(1f);
		actorWaterme.addAction(Actions.sequence(Actions.scaleTo(2,2,0.8f)));
		
		// Right-aligning at 0 puts the buttons' right edges on the stage's left edge, out of view.
		// next starts with its left edge at the stage width.
		img_home.setX(0, Align.right);
		img_replay.setX(0, Align.right);
		
		img_next.setX(getWidth());
		
		img_home.addAction(Actions.sequence(Actions.delay(5),
				Actions.moveTo(10, img_home.getY(), 0.4f)));
		img_replay.addAction(Actions.sequence(Actions.delay(5),
				Actions.moveTo(10,img_replay.getY(), 0.4f)));
		// next returns by its bottom-right corner to 10 units inside the right edge. Its y is
		// unchanged, since show resets only x.
		img_next.addAction(Actions.sequence(Actions.delay(5),
				Actions.moveToAligned(getWidth()-10,img_next.getY(), Align.bottomRight, 0.4f)));
		
	}

	/**
	 * Matches playSnow in StageShowTimeWatermeOne: 20 looping snow sprites, with sprite 0 also
	 * spinning.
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
