/*
 * Shows a button image with a skewed actor that appears while the button is pressed and follows
 * the drag. Vertical drag sets the skewed actor's height scale and horizontal drag sets its shear.
 * On release the actor hides and the button bounces. show scales the background and the button
 * from 1 to 2 over 0.8 s. A separate next image switches to the game-over stage.
 */
package com.velrotra.smilemaker.stages;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.smilemaker.R;
import com.velrotra.smilemaker.actors.SkewActor;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageShowTimeWatermeThree extends VStage {

	private Image img_background;
	private Button btn_waterme ;
	private SkewActor skewActor;

	public StageShowTimeWatermeThree(VGame game) {
		super(game, true);
	}

	@Override
	public void init() {
		img_background = setBackground(R.background.bg_18382);
		img_background.setOrigin(Align.center);
		
		btn_waterme = game
				.getButton(R.image.slime_19077)
				.setPosition(getRateX(0.5f), getRateY(0.5f), Align.center)
				.setOrigin(Align.center).show();
		// Button is a Table, which does not draw its scale or rotation unless transform is on.
		btn_waterme.setTransform(true);
		
		skewActor = game.getUI(SkewActor.class, R.image.layer_19300)
				.setOrigin(Align.bottomRight).setRotation(-15).setPosition(50, 88).setVisible(false)
				.show(btn_waterme);
				
		
		btn_waterme.addListener(new InputListener(){
			private float starX;
			private float starY;
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				 game.playSound(R.music.SLIME2_18968);
				
				// Puts the skewed actor's bottom-right corner 30 units right of the touch point,
				// then records the start point that drags are measured from.
				skewActor.setPosition( x+30,y, Align.bottomRight);
				skewActor.setVisible(true);
				starX=x;
				starY=y;
				return true;
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
			skewActor.setVisible(true);
			// Vertical drag distance becomes a y scale relative to the actor height. Horizontal
			// distance divided by 2.5 and by the width becomes shear. For example, dragging 100 to
			// the right on a 200-wide actor gives a shear of 100 / 2.5 / 200 = 0.2.
			float sy =y-starY ;
			skewActor.setScaleY(sy/skewActor.getHeight());
			float sx =x-starX ;
			skewActor.setShear(sx/2.5f/skewActor.getWidth(),0);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				 game.playSound(R.music.boing_spring_2_GycGJaN_);
				skewActor.setVisible(false);
				// Overshoots to 2.2, then settles at 2, the same scale show leaves the button at.
				btn_waterme.addAction(Actions.sequence(Actions.scaleTo(2.2f, 2.2f,0.4f,Interpolation.bounceOut),Actions.scaleTo(2f, 2f,0.1f)));
			}
		});
		
		game.getImage(R.buttons.next).setRate(0.7f).addClicAction().setPosition(getWidth() - 10, getRateY(0.9f), Align.right).show().addListener(
				new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						game.setStage(StageGameOverWaterme.class);
					}
		});
		
		
	}

	@Override
	public void show() {
		img_background.setScale(1);
		img_background.addAction(Actions.sequence(Actions.scaleTo(2,2,0.8f)));
		btn_waterme.setScale(1);
		btn_waterme.addAction(Actions.sequence(Actions.scaleTo(2,2,0.8f)));
	}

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

	@Override
	public void act(float delta) {
		super.act(delta);
		// Steps the background explicitly so its scale action from show advances.
		img_background.act(delta);
	}
}
