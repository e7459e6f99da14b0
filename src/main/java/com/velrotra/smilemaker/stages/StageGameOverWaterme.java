/*
 * Builds a menu screen over falling snow, with a home button and three round buttons that each
 * open a different show stage. Each round button carries its own looping preview: two stretch
 * images squeezed together, a hand moving over a slime and leaving holes, and a layer image that
 * squashes and recovers. The hole images are kept in the holes field so the hand's run actions can
 * show and hide them by index. Of the lifecycle callbacks, only show does anything: it asks the
 * game's listener for a banner.
 */
package com.velrotra.smilemaker.stages;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.smilemaker.R;
import com.velrotra.smilemaker.actors.ImageLight;
import com.velrotra.smilemaker.actors.ImageLighter;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageGameOverWaterme extends VStage {

    public StageGameOverWaterme(VGame game) {
        super(game, true);
    }

    @Override
    public void init() {
        setBackground(R.background.bg_19313);
        playSnow();
        game.getUI(ImageLighter.class, R.buttons.home)
                .setRate(0.7f)
                .addClicAction()
                .setPosition(10, getRateY(0.9f), Align.left).show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setStage(StageHead.class);
            }
        });

        Button btn_one = game.getButton(R.buttons.bg_round)
                .setRate(0.8f)
                .setPosition(getRateX(0.2f), getRateY(0.5f), Align.center)
                .addClicAction().show();

        // The group takes the button's size and a centre origin, so scaling it pinches the two
        // images toward the middle of the button.
        Group group = game.getGroup().setSize(btn_one).setOrigin(Align.center).show(btn_one);

        group.setTransform(true);
        // One image is right-aligned and the other left-aligned at the button centre, so the two
        // meet in the middle.
        game.getImage(R.image.stretch_1)
                .setRate(0.22f)
                .setPosition(btn_one.getWidth() / 2, btn_one.getHeight() / 2, Align.right).show(group);
        game.getImage(R.image.stretch_2)
                .setRate(0.22f)
                .setPosition(btn_one.getWidth() / 2 - 1, btn_one.getHeight() / 2 + 3, Align.left).show(group);

        // Loops scaleX to 0.7 and back, at 0.8 seconds per cycle.
        group.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.7f, 1, 0.4f), Actions.scaleTo(1, 1, 0.4f))));

        btn_one.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setStage(StageShowTimeWatermeOne.class);
            }
        });
        Button btn_two = game.getButton(R.buttons.bg_round)
                .setSize(btn_one)
                .setPosition(getRateX(0.5f), getRateY(0.5f), Align.center)
                .addClicAction().show();

        Image slime = game.getImage(R.image.slime_19077)
                .setRate(0.5f)
                .setPosition(btn_two.getWidth() / 2, btn_two.getHeight() / 2, Align.center).show(btn_two);

        // Five waypoints in btn_two's local coordinates. The first four get holes, and the fifth is
        // only a stop for the hand.
        int[][] positions = new int[][]{{40, 110}, {70, 82}, {108, 80}, {134, 94}, {90, 150}};

        // Holes start hidden; the hand's sequence reveals them one at a time.
        for (int i = 0; i < 4; i++) {
            Image hole = game.getImage(R.image.hole)
                    .setRate(0.3f)
                    .touchOff()
                    .setPosition(positions[i][0], positions[i][1])
                    .setVisible(false)
                    .show(btn_two);
            holes.add(hole);
        }
        // The hand is on the stage, not inside btn_two, so the waypoints are shifted by btn_two's
        // position; the hand starts 40 units left of the first one.
        Image hand = game.getImage(R.image.hand_1_19078)
                .setRate(0.6f)
                .touchOff()
                .setPosition(btn_two.getX() + positions[0][0] - 40, btn_two.getY() + positions[0][1])
                .show();

        SequenceAction action = Actions.sequence();
        for (int i = 0; i < 5; i++) {
            // Each 0.5-second leg ends 60 units left of a waypoint: with btn_two at (300,200),
            // waypoint (40,110) sends the hand to (280,310).
            action.addAction(Actions.moveTo(btn_two.getX() + positions[i][0] - 60, btn_two.getY() + positions[i][1], 0.5f));
            if (i < 4) {
                // The anonymous Runnable needs an effectively final copy of the loop index.
                int finalI = i;
                action.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        holes.get(finalI).setVisible(true);
                    }
                }));
            }
        }
        // After five legs (2.5 seconds) and a 0.5-second pause, the holes are hidden, so each
        // 3-second loop starts clean.
        action.addAction(Actions.delay(0.5f));
        action.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 4; i++) {
                    holes.get(i).setVisible(false);
                }
            }
        }));
        hand.addAction(Actions.forever(action));

        btn_two.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setStage(StageShowTimeWatermeTwo.class);
            }
        });
        Button btn_three = game.getButton(R.buttons.bg_round)
                .setSize(btn_one)
                .setPosition(getRateX(0.8f), getRateY(0.5f), Align.center)
                .addClicAction().show();
        // Copies slime's size and local position, so it sits in btn_three the same way it sits in
        // btn_two.
        Image slime_1 = game.getImage(R.image.slime_19077)
                .setSize(slime)
                .setPosition(slime)
                .show(btn_three);

        // A bottom origin makes the vertical squash keep the layer's base in place.
        Image layer = game.getImage(R.image.layer_19300)
                .setRate(0.5f)
                .setOrigin(Align.bottom)
                .setPosition(50, 88)
                .touchOff()
                .show(btn_three);
        layer.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1, 0.3f, 0.8f), Actions.scaleTo(1, 1, 0.8f))));

        btn_three.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setStage(StageShowTimeWatermeThree.class);
            }
        });
    }

    private Array<Image> holes = new Array<>();

    private void playSnow() {
        for (int i = 0; i < 20; i++) {
            // random(3) includes 3, so one of four snow textures, snow_0 to snow_3, is chosen.
            int ty = MathUtils.random(3);
            float x = MathUtils.random(getWidth());
            float y = MathUtils.random(getHeight());
            ImageLight item = game.getUI(ImageLight.class, "sprite/snow_" + ty + ".png")
                    .setOrigin(Align.center)
                    .setScale(MathUtils.random(0.1f, 0.5f))
                    .setPosition(x, y, Align.center).show();

            // Falls to just below the bottom at roughly 100 units per second with a random
            // sideways drift, so y 300 takes 3 seconds. It then jumps above the top and returns to
            // its start point at about the same rate, so the loop repeats without a gap.
            item.addAction(Actions.forever(Actions.sequence(
                    Actions.moveTo(x + MathUtils.random(-150, 150), -item.getHeight(), y / 100f),
                    Actions.moveTo(x, getHeight() + item.getHeight()),
                    Actions.moveTo(x, y, (getHeight() - y) / 100f))));
            if (ty == 0) {
                // Only type 0 flakes spin, by up to 2 degrees every 0.01 seconds.
                item.addAction(Actions.forever(Actions.rotateBy(MathUtils.random(-2f, 2f), 0.01f)));
            }
        }
    }

    /**
     * The remaining lifecycle callbacks are left empty for this screen.
     */
    @Override
    public void start() {

    }

    @Override
    public void reStart() {

    }

    @Override
    public void back() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void changing(float rate, float delta) {

    }


    @Override
    public void show() {
        game.var3dListener.showBanner();
    }
}
