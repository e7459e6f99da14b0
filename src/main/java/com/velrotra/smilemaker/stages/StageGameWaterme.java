/*
 * Runs an eight-step watermelon dessert activity: cut the melon, scoop it into a bowl, melt gummy
 * bears in an oven, pour two toppings, stir, then add chocolate. playStep drives everything. It
 * empties this stage and the overlay stage, builds one step's actors, and that step's last action
 * or button calls playStep again with the next number; step 3 calls itself with a growing select
 * value until four scoops are done. Drag steps share one pattern: an InputListener moves the
 * actor, and a forever action checks its X every 0.02 s to detect the drop. Effects go to the
 * overlay stage, which act and draw process after this stage, and the last step switches to
 * StageGameOverWaterme.
 */
package com.velrotra.smilemaker.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.smilemaker.R;
import com.velrotra.smilemaker.actors.Bottle;
import com.velrotra.smilemaker.actors.Bowl;
import com.velrotra.smilemaker.actors.ImageLight;
import com.velrotra.smilemaker.tools.Vctions;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

/**
 * Besides the actors themselves, the mutable state carried between calls is pulse, for sound
 * throttling, and number and degree, for stirring progress in step 7.
 */
public class StageGameWaterme extends VStage{
    /**
     * Second stage drawn over this one; every star and flash effect is added here so it sits above
     * all step actors, and playStep empties its root along with this stage's root.
     */
    private VStage stageTop;
    /**
     * Praise clips; playGoodSound picks one of these seven at random on each success.
     */
    private String[] sounds = new String[]{R.music.Amazing, R.music.Fantastic, R.music.Greatjob, R.music.Nicework,
            R.music.Outstanding, R.music.Splendid, R.music.Verygood};
    /**
     * Counter for playPulseSound; it counts 0 to 40 and wraps, so the throttled sound starts on
     * one call in every 41.
     */
    private int pulse = 0;

    /**
     * Stirring progress in step 7: how many mix images have been swapped in so far, from 0 to 4;
     * step 7 resets it when it starts.
     */
    private int number;
    /**
     * Number of drag events received while stirring in step 7, compared against (number + 1) * 120
     * to decide when the next mix image appears. The locals called degree in playStar and
     * playStar3 shadow this field and do not touch it.
     */
    private int degree;

    /**
     * Creates the overlay stage once; it is reused by every step for the whole life of this stage.
     */
    public StageGameWaterme(VGame game) {
        super(game, true);
        stageTop = new StageTopB(game);
    }

    @Override
    public void init() {
        setBackground(R.background.bg_18382);
        // Starts the sequence; every later step is reached from callbacks created inside playStep
        // itself.
        playStep(1, 0);
    }

    /**
     * Tears down the previous step and builds one of steps 1 to 8; any other value leaves both
     * stages empty because the switch has no default. select is read only by step 3, where it is
     * both the index (0 to 3) of the scoop being made and the number of scoops already done. Steps
     * chain by calling this method again from action callbacks or click listeners, so it is
     * usually entered from inside a running actor action.
     */
    private void playStep(int step, final int select) {
        Gdx.app.log("waterMe", "step:" + step);
        // Clearing both roots drops the previous step's actors together with their pending actions
        // and listeners, so the old step's polls and callbacks stop once the new step is built.
        stageTop.getRoot().clearChildren();
        getRoot().clearChildren();
        switch (step) {
            // Step 1: a hint hand bobs beside the knife, and one click on the knife runs a single
            // long action sequence that cuts the melon and then starts step 2.
            case 1: {
                //點到小刀 弄開西瓜

                //切好的西瓜
                game.getImage(R.image.watermelon_cut).setPosition(getRateX(0.5f), 170, Align.bottom).show();
                //上半西瓜
                final Image img_watermelon_top = game.getImage(R.image.watermelon_1).setPosition(getRateX(0.5f), getRateY(0.5f), Align.center).show();
                //下半西瓜
                final Image img_watermelon_bottom = game.getImage(R.image.watermelon_2).setPosition(getRateX(0.5f), getRateY(0.5f), Align.center).show();
                //手
                final Image img_hand = game.getImage(R.image.hand_18210).setOrigin(Align.center).setScale(0.8f, -0.8f).setPosition(getWidth() - 10, 400, Align.bottomRight).show();
                // Hint loop: the hand shifts 5 px left and 20 px down over 0.3 s, then back,
                // forever, until the knife click removes it. The negative Y scale set above draws
                // it upside down.
                img_hand.addAction(Actions.forever(Actions.sequence(Actions.moveToAligned(getWidth() - 15, 380, Align.bottomRight, .3f), Actions.moveToAligned(getWidth() - 5, 400, Align.bottomRight, .3f))));

                //小刀
                final Image img_knife = game.getImage(R.image.knife).setOrigin(Align.center).setPosition(getWidth() - 60, 145, Align.bottomRight).show();
                // Single-use trigger: the listener clears itself on the first click, so a second
                // tap during the animation cannot start the sequence again.
                img_knife.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        game.playSound(R.music.click_1);
                        img_knife.clearListeners();
                        img_hand.remove();
                        // Knife sequence of 3.8 s: a 0.6 s hop to the bottom half's right edge at
                        // y 145, a 0.7 s pause, a 0.3 s squash to 10% height so it reads as lying
                        // flat, then the run below while the knife slides to x 300 over 1.5 s, and
                        // a last 0.7 s pause before cleanup.
                        img_knife.addAction(Actions.sequence(Vctions.parabolaTo(img_watermelon_bottom.getRight(), 145, .6f),
                                //等待
                                Actions.delay(0.7f),
                                //刀放平
                                Actions.scaleTo(1, .1f, .3f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        game.playSound(R.music.jg_032316_sfx_sword_unsheathing_2);
                                        // The halves get their own actions, so they separate at
                                        // the same time as the knife's 1.5 s slide rather than
                                        // after it; the top half ends at y 175 and the bottom half
                                        // at y 165.
                                        img_watermelon_top.addAction(Actions.moveTo(img_watermelon_top.getX(), 175, 1.5f));
                                        img_watermelon_bottom.addAction(Actions.moveTo(img_watermelon_bottom.getX(), 165, 1.5f));
                                    }
                                }), Actions.moveTo(300, 140, 1.5f),
                                //停留
                                Actions.delay(.7f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        img_watermelon_top.remove();
                                        img_watermelon_bottom.remove();
                                        img_knife.remove();
                                        // Step 2 draws the cut melon again itself, because
                                        // playStep clears every actor, including the
                                        // watermelon_cut image shown at the start of step 1.
                                        playStep(2, 0);
                                    }
                                })));
                    }
                });

            }
            break;
            // Step 2 takes no input. After 0.8 s the bowl and spoon arc in while the melon slides
            // left, and the spoon's landing at 1.4 s calls step 3, which redraws all three at the
            // positions reached here.
            case 2: {
                //碗
                final Image img_bowl = game.getImage(R.image.bowl_18384).setPosition(getWidth(), 250).show();
                // The bowl enters from the right edge: a 0.8 s wait, then a 0.6 s arc to (600,
                // 180). Its front layer is added only after it lands, so the front never has to
                // follow the arc.
                img_bowl.addAction(Actions.sequence(Actions.delay(0.8f), Vctions.parabolaTo(600, 180, .6f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.getImage(R.image.bowl_front_18383).touchOff()
                                .setPosition(img_bowl).setName("bowl_front").show(game.getStage());
                    }
                })));

                //切好的西瓜
                Image image2 = game.getImage(R.image.watermelon_cut).setPosition(getRateX(0.5f), 170, Align.bottom).show();
                // The melon slides from the centre to x 100 over 1.1 s with a swing ease; step 3
                // draws it again at (100, 170), matching where it stops.
                image2.addAction(Actions.sequence(Actions.moveTo(100, image2.getY(), 1.1f, Interpolation.swing)));

                //湯匙
                Image img_spoon = game.getImage(R.image.spoon).setPosition(getWidth(), 310).show();
                // The spoon's 1.4 s sequence, a 0.8 s wait plus a 0.6 s arc to (670, 240), ends
                // together with the bowl's and after the melon's 1.1 s slide, so step 3 starts
                // only once every actor is at rest.
                img_spoon.addAction(Actions.sequence(Actions.delay(0.8f), Vctions.parabolaTo(670, 240, .6f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        playStep(3, 0);
                    }
                })));
            }
            break;
            // Step 3 runs four times, once per scoop, with select 0, 1, 2 and 3. Each run rebuilds
            // the scene from scratch, redraws earlier scoops, then waits for the spoon to be
            // dragged onto the melon.
            case 3: {
                //挖西瓜
                //切好的西瓜
                final Image image1 = game.getImage(R.image.watermelon_cut).setPosition(100, 170).show();
                //碗
                Image image2 = game.getImage(R.image.bowl_18384).setPosition(600, 180).show();
                game.getImage(R.image.bowl_front_18383).touchOff().setPosition(image2).setName("bowl_front").show(game.getStage());

                //湯匙
                final Image img_spoon3 = game.getImage(R.image.spoon).setPosition(670, 240).show();
                //手
                final Image img_hand3 = game.getImage(R.image.hand_18210).touchOff().setOrigin(Align.center).setScale(0.8f, 0.8f).setPosition(img_spoon3.getX() + 20, img_spoon3.getY() + 50, Align.topLeft).show(game.getStage());
                // Hint loop of 1.2 s per round: the hand moves to the melon at (100, 170), flips
                // upside down, returns to just above the spoon and flips back.
                img_hand3.addAction(Actions.forever(Actions.sequence(Actions.moveTo(100, 170, .6f), Actions.scaleTo(1, -1),
                        Actions.moveToAligned(img_spoon3.getX() + 20, img_spoon3.getY() + 50, Align.topLeft, .6f), Actions.scaleTo(1, 1))));

                // Four positions on the melon, one per scoop and indexed by select: where the
                // scoop marks are drawn and where the spoon flies to scoop.
                final int[][] watermelon_cut_points = {{190, 240}, {125, 285}, {200, 320}, {250, 280}};
                // Four bowl positions, indexed like the array above, where each scooped piece
                // comes to rest; both arrays have four rows, matching select 0 to 3.
                final int[][] cut_pice_points = {{630, 210}, {680, 195}, {720, 230}, {610, 240}};
                //西瓜變第select次尺寸
                for (int j = 0; j < select; j++) {
                    // Redraws the earlier scoops: with select 2, rows 0 and 1 of both arrays each
                    // get a piece in the bowl and a mark on the melon.
                    game.getImage(R.image.cut_pice).touchOff().setPosition(cut_pice_points[j][0], cut_pice_points[j][1]).show();
                    Image image5 = game.getImage(R.image.watermelon_cut_1).touchOff().setPosition(watermelon_cut_points[j][0], watermelon_cut_points[j][1]).show();
                    // Each mark is placed directly after the melon in the root's order, so it
                    // draws over the melon but under every actor added later.
                    getRoot().addActorAfter(image1, image5);
                }
                img_spoon3.toFront();
                // The pieces shown in the loop were added after the bowl front, so raising the
                // front again makes them appear inside the bowl; the spoon ends up under the front
                // and the hand hint above everything.
                getRoot().findActor("bowl_front").toFront();
                img_hand3.toFront();
                //拖動湯匙，放開則回到原位
                img_spoon3.addListener(new InputListener() {
                    // Grab point in the spoon's own coordinates, recorded when the touch starts.
                    float starX, starY;

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        starX = x;
                        starY = y;
                        // The hint is hidden as soon as the spoon is touched; the next run of step
                        // 3 creates a fresh one.
                        img_hand3.setVisible(false);
                        // Returning true claims the touch, so this pointer's drag and up events
                        // come back to this listener.
                        return true;
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        img_hand3.setVisible(false);
                        // x and y are local to the spoon, which has already moved with earlier
                        // drags, so the difference from the grab point is the finger's movement
                        // since the last event and keeps the grab point under the finger.
                        img_spoon3.moveBy(x - starX, y - starY);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Releasing before the check below has seen the spoon cross the middle
                        // snaps it back to its resting spot at (670, 240).
                        img_spoon3.setPosition(670, 240);
                    }
                });

                // Drop check: every 0.02 s the spoon's X is compared with half the game width, and
                // once it is left of that line the scoop animation takes over. The check runs
                // while the finger is still down, so the spoon never has to be released over the
                // melon.
                img_spoon3.addAction(Actions.forever(Actions.sequence(Actions.delay(0.02f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (img_spoon3.getX() < game.WIDTH / 2) {
                            // Clearing the spoon's actions ends this check, and clearing its
                            // listeners means a later release no longer snaps anything back.
                            img_spoon3.clearActions();
                            // The burst is centred on the screen, not on the spoon.
                            playStar(game.WIDTH / 2, game.HEIGHT / 2);
                            img_spoon3.clearListeners();
                            img_spoon3.setVisible(false);
                            // A Button copy of the spoon, placed where the dragged image was
                            // hidden, performs the scoop; a Button is a Group, so it can carry the
                            // scooped piece as a child.
                            final Button btn_spoon = game.getButton(R.image.spoon).touchOff().setOrigin(Align.center).setPosition(img_spoon3).getActor();
                            // Inserted just below the bowl front, so the spoon passes behind the
                            // front when it returns to the bowl.
                            getRoot().addActorBefore(getRoot().findActor("bowl_front"), btn_spoon);

                            // A group's rotation is drawn only when transform is enabled; without
                            // this the rotateTo steps below would not visibly tilt the spoon.
                            btn_spoon.setTransform(true);
                            // Scoop sequence: a 0.5 s arc to this scoop's mark, a pause, a tilt to
                            // 15 degrees, a pause, picking up the piece, tilting back, a 0.6 s arc
                            // home to (670, 240), handing off the piece, and a final wiggle made
                            // of two 0.2 s rotations.
                            btn_spoon.addAction(Actions.sequence(Vctions.parabolaTo(watermelon_cut_points[select][0], watermelon_cut_points[select][1], .5f), Vctions.delay(.4f),
                                    Vctions.rotateTo(15, .3f), Vctions.delay(.4f), Vctions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            game.playSound(R.music.click_1);
                                            // The piece becomes a child of the spoon so it rides
                                            // along on the return arc; it is named so the next
                                            // callback can find it.
                                            game.getImage(R.image.cut_pice).setName("cut_pice").touchOff().show(btn_spoon);
                                            // Scoops 0 to 2 leave a small mark at the scoop point;
                                            // the fourth scoop (select 3) lays down the
                                            // watermelon_cut_4 image at (108, 235) instead.
                                            if (select < 3) {
                                                Image actor = game.getImage(R.image.watermelon_cut_1).touchOff().setPosition(watermelon_cut_points[select][0], watermelon_cut_points[select][1]).getActor();
                                                // Added just below the spoon, so the spoon draws
                                                // over the new mark.
                                                getRoot().addActorBefore(btn_spoon, actor);
                                            } else {
                                                Image actor = game.getImage(R.image.watermelon_cut_4).touchOff().setPosition(108, 235).getActor();
                                                getRoot().addActorBefore(btn_spoon, actor);
                                            }
                                        }
                                    }), Vctions.rotateTo(0, .3f), Vctions.parabolaTo(670, 240, .6f), Vctions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            playGoodSound();
                                            // The piece leaves the spoon and is placed on the root
                                            // just above the spoon, at the spoon's position, so it
                                            // can move to the bowl by itself; addActorAfter takes
                                            // it out of the spoon before inserting it.
                                            final Image image3 = btn_spoon.findActor("cut_pice");
                                            getRoot().addActorAfter(btn_spoon, image3);
                                            image3.setPosition(btn_spoon.getX(), btn_spoon.getY());
                                            // A 0.2 s move into this scoop's slot in the bowl; the
                                            // next scoop starts only after the piece lands.
                                            image3.addAction(Actions.sequence(Actions.moveTo(cut_pice_points[select][0], cut_pice_points[select][1], .2f), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // select 0 to 2 restart step 3 with the next index;
                                                    // after the fourth scoop the chain stops here and
                                                    // waits for the next button.
                                                    if (select < 3) {
                                                        playStep(3, select + 1);
                                                    } else {
                                                        // After 0.8 s this shows the ad hook, a cheer, the
                                                        // large star effect and a next button at (800, 435)
                                                        // that leads to step 4.
                                                        game.delayRun(.8f, new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showFullAdAndBanner(1, 3);
                                                                game.playSound(R.music.Amazingyoudidit);
                                                                playStar2();
                                                                btn_spoon.toFront();
                                                                Image image4 = game.getImage(R.buttons.next).setRate(0.85f).addClicAction().setPosition(800, 435).show(game.getStage());
                                                                image4.addListener(new ClickListener() {
                                                                    @Override
                                                                    public void clicked(InputEvent event, float x, float y) {
                                                                        playStep(4, 0);
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }
                                                }
                                            })));
                                        }
                                    }),
                                    Vctions.rotateTo(15, .2f), Vctions.rotateTo(0, .2f)));
                        }
                    }
                }))));
            }
            break;
            // Step 4: drag the candy pack left to pour eight gummy bears into the bowl, then drag
            // the bowl into the oven and press the oven button to melt them.
            case 4: {
                //放小熊軟糖到碗裡
                final Group grp_bowl4 = game.getGroup().setPosition(280, 190).show();
                // The bowl and its front layer share a group so they can be dragged and moved as
                // one; the bears are later inserted between them.
                final Image img_bowl4 = game.getImage(R.image.bowl_18384).show(grp_bowl4);
                final Image img_bowl_front = game.getImage(R.image.bowl_front_18383).show(grp_bowl4);
                // The candy pack enters from the right edge on a 0.4 s arc to (730, 180).
                final Image img_candy = game.getImage(R.image.candy_pack).setPosition(getWidth(), 180).show();
                img_candy.addAction(Actions.sequence(Vctions.parabolaTo(730, 180, .4f)));
                // Drag listener built like step 3's, but releasing does not snap the pack back: it
                // stays where it is dropped.
                img_candy.addListener(new InputListener() {
                    float starX, starY;

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        starX = x;
                        starY = y;
                        return true;
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        img_candy.moveBy(x - starX, y - starY);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    }
                });

                img_candy.addAction(Actions.forever(Actions.sequence(Actions.delay(0.02f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Drop check every 0.02 s: once the pack's X is left of 550, the pour
                        // starts and the pack can no longer be dragged.
                        if (img_candy.getX() < 550) {
                            img_candy.clearActions();
                            img_candy.clearListeners();
                            // The draggable pack is swapped for the candy_pack_1 image at the same
                            // spot, and that image does the pouring.
                            img_candy.remove();
                            playStar(603, 438);
                            final Image image1 = game.getImage(R.image.candy_pack_1).setOrigin(Align.center).setPosition(img_candy).touchOff().show(game.getStage());
                            // Pour sequence: move to (500, 300) in 0.2 s, wait 0.3 s, tilt to 60
                            // degrees, launch the bears, wait 2.8 s, then slide off past the right
                            // edge with a swing ease.
                            image1.addAction(Actions.sequence(Actions.moveTo(500, 300, .2f), Actions.delay(.3f), Actions.rotateTo(60, .3f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // One row per bear, in stage coordinates: landing X, landing Y
                                    // and final rotation in degrees. There are eight rows for the
                                    // eight bears launched below.
                                    final int[][] points = {{285, 200, 30}, {310, 245, 5}, {335, 205, -14},
                                            {360, 230, 35}, {398, 245, -20}, {434, 200, -28},
                                            {345, 175, 95}, {400, 188, 10}};
                                    // Bear i starts after i * 0.3 s, so the last bear (i = 7)
                                    // starts at 2.1 s and lands at 2.1 + 0.4 + 0.3 = 2.8 s, which
                                    // matches the pack's 2.8 s wait after this run.
                                    for (int i = 0; i < 8; i++) {
                                        final Image img_bear = game.getImage(R.image.gummy_bear).setOrigin(Align.center).setScale(.6f).setName("bear" + i).touchOff().setVisible(false).setPosition(445, 370).show(game.getStage());
                                        // A final copy of i for the landing callback; the arc
                                        // target itself is read from points[i] while the loop
                                        // builds the action.
                                        final int id = i;
                                        // Each bear stays hidden at the pack's mouth (445, 370)
                                        // until its turn. It then turns to 135 degrees while
                                        // dropping to (420, 230), clicks, and arcs to its own
                                        // landing spot while rotating to its final angle.
                                        img_bear.addAction(Actions.sequence(Actions.delay(i * 0.3f), Actions.visible(true),
                                                Actions.parallel(Actions.rotateTo(135, .4f), Actions.moveTo(420, 230, .4f)),
                                                Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        game.playSound(R.music.click_5);
                                                    }
                                                }), Actions.parallel(Vctions.parabolaTo(points[i][0], points[i][1], .3f), Actions.rotateTo(points[i][2], .3f)),
                                                Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Converts the landing point into the group's own
                                                        // space by subtracting the group's position, (280,
                                                        // 190) at this time, so the bear keeps its place on
                                                        // screen when it is reparented.
                                                        img_bear.setPosition(points[id][0] - grp_bowl4.getX(), points[id][1] - grp_bowl4.getY());
                                                        grp_bowl4.addActor(img_bear);
                                                        // Keeps the bowl front above every bear added to the
                                                        // group, so the bears look as though they sit inside
                                                        // the bowl.
                                                        img_bowl_front.toFront();
                                                    }
                                                })));
                                    }
                                }
                            }), Actions.delay(2.8f), Actions.moveTo(getWidth() + 100, image1.getY(), 1, Interpolation.swing), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    img_candy.remove();
                                    // After the pack has left, the filled bowl slides right to
                                    // (650, 190) in 0.8 s, making room for the oven that comes in
                                    // from the left.
                                    grp_bowl4.addAction(Actions.sequence(Actions.moveTo(650, 190, .8f, Interpolation.swing), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            playGoodSound();
                                            // The oven is placed with its bottom-right corner at x
                                            // 0, so it starts fully off the left edge before its
                                            // 0.4 s arc to (100, 180).
                                            final Button btn_oven = game.getButton(R.image.oven).setPosition(0, 180, Align.bottomRight).show(game.getStage());
                                            // The door starts as a child of the oven at (5, 5) so
                                            // it travels in with it; the knob is centred on the
                                            // button image.
                                            final Image img_door = game.getImage(R.image.oven_door).setPosition(5, 5).touchOff().show(btn_oven);
                                            final Image img_button = game.getImage(R.image.button_1_18428).setPosition(372, 100).show(btn_oven);
                                            final Image img_knob = game.getImage(R.image.button_2_18429).touchOff().setOrigin(Align.center).setPosition(img_button.getX(Align.center), img_button.getY(Align.center), Align.center).show(btn_oven);

                                            btn_oven.addAction(Actions.sequence(Vctions.parabolaTo(100, 180, .4f), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // After the oven lands, the bowl is raised above it
                                                    // and the door is moved onto the stage at the same
                                                    // screen spot, the oven's position plus 5. Because
                                                    // the door is added after the bowl it draws over it,
                                                    // can slide independently of the oven, and covers
                                                    // the bowl once the bowl is inside.
                                                    grp_bowl4.toFront();
                                                    img_door.setPosition(btn_oven.getX() + 5, btn_oven.getY() + 5);
                                                    game.getStage().addActor(img_door);
                                                    final Image img_hand4 = game.getImage(R.image.hand_18210).touchOff().setOrigin(Align.center).setScale(.8f, .8f).setPosition(766, 275, Align.center).show(game.getStage());
                                                    // Hint loop: the hand faces left (negative X scale)
                                                    // while moving from x 766 to x 300 over 0.8 s, then
                                                    // faces right and returns, showing the drag toward
                                                    // the oven.
                                                    img_hand4.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(-0.8f, .8f), Actions.moveTo(300, img_hand4.getY(), .8f), Actions.scaleTo(.8f, .8f), Actions.moveToAligned(766, 275, Align.center, .8f))));
                                                    // Bowl drag: pressing opens the oven door, and
                                                    // releasing before the drop closes it and snaps the
                                                    // bowl back to (650, 190).
                                                    grp_bowl4.addListener(new InputListener() {
                                                        float starX, starY;

                                                        @Override
                                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                            starX = x;
                                                            starY = y;
                                                            // The door slides open at 300 px per second: its
                                                            // target X is minus its width, so the distance
                                                            // travelled equals its right edge. A door at x 105
                                                            // that is 200 px wide has its right edge at 305, so
                                                            // the slide takes about 1.02 s.
                                                            float f = Math.abs(img_door.getX() + img_door.getWidth()) / 300;
                                                            img_door.addAction(Actions.sequence(Actions.moveTo(-img_door.getWidth(), img_door.getY(), f)));
                                                            return true;
                                                        }

                                                        @Override
                                                        public void touchDragged(InputEvent event, float x, float y, int pointer) {
                                                            grp_bowl4.moveBy(x - starX, y - starY);
                                                        }

                                                        @Override
                                                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                                            // Any unfinished opening slide is stopped before the
                                                            // closing one starts; the closing time is the
                                                            // distance back to the door's place on the oven,
                                                            // again at 300 px per second.
                                                            img_door.clearActions();
                                                            float f1 = Math.abs(img_door.getX() - (btn_oven.getX() + 5)) / 300;
                                                            img_door.addAction(Actions.sequence(Actions.moveTo(btn_oven.getX() + 5, btn_oven.getY() + 5, f1)));
                                                            grp_bowl4.setPosition(650, 190);
                                                        }
                                                    });
                                                    // Drop check: once the bowl is left of x 600 it goes
                                                    // into the oven; it rests at 650, so a 50 px drag is
                                                    // enough.
                                                    grp_bowl4.addAction(Actions.forever(Actions.sequence(Actions.delay(0.02f), Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (grp_bowl4.getX() < 600) {
                                                                // A fresh group at the old group's position, sized
                                                                // to the bowl image, takes over the bowl's children;
                                                                // the old group is discarded along with its
                                                                // listeners and its check.
                                                                final Group grp_newbowl4 = game.getGroup().setPosition(grp_bowl4).setSize(img_bowl4).show(game.getStage());
                                                                grp_bowl4.clearActions();
                                                                grp_bowl4.clearListeners();
                                                                grp_bowl4.remove();
                                                                img_hand4.remove();
                                                                playStar(grp_newbowl4.getX(Align.center), game.HEIGHT / 2);
                                                                // The children are first copied into a separate
                                                                // Array because addActor takes each actor out of
                                                                // grp_bowl4, which changes that group's child list
                                                                // while it would be iterated.
                                                                Array<Actor> array = new Array<>();
                                                                array.addAll(grp_bowl4.getChildren());
                                                                for (Actor actor : array) {
                                                                    grp_newbowl4.addActor(actor);
                                                                }
                                                                // The door opens again at 300 px per second, with
                                                                // any running door action dropped first, and is
                                                                // raised above the new group so that it covers the
                                                                // bowl once it closes.
                                                                img_door.clearActions();
                                                                float f2 = Math.abs(img_door.getX() + img_door.getWidth()) / 300;
                                                                img_door.addAction(Actions.sequence(Actions.moveTo(-img_door.getWidth(), img_door.getY(), f2)));
                                                                img_door.toFront();
                                                                // The bowl arcs into the oven at (170, 225) in 0.8
                                                                // s; after another 0.5 s the door closes and the
                                                                // press hint appears.
                                                                grp_newbowl4.addAction(Actions.sequence(Vctions.parabolaTo(170, 225, 5, .8f), Actions.delay(0.5f), Actions.run(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        img_door.clearActions();
                                                                        float f3 = Math.abs(img_door.getX() - (btn_oven.getX() + 5)) / 300;
                                                                        img_door.addAction(Actions.sequence(Actions.moveTo(btn_oven.getX() + 5, btn_oven.getY() + 5, f3), Actions.run(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                // This hint is created only when the door finishes
                                                                                // closing, while the button already accepts clicks,
                                                                                // so the click handler checks for it before removing
                                                                                // it.
                                                                                Image img_hand = game.getImage(R.image.hand_18210).touchOff().setOrigin(Align.center).setScale(.8f).setPosition(570, 240).setName("img_hand").setRotation(45).show(game.getStage());
                                                                                img_hand.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1, .9f, .4f), Actions.scaleTo(.8f, .8f, .4f))));
                                                                            }
                                                                        })));

                                                                        // The button is the step's remaining input, and its
                                                                        // listener removes itself on the first click.
                                                                        img_button.addListener(new ClickListener() {
                                                                            @Override
                                                                            public void clicked(InputEvent event, float x, float y) {
                                                                                game.playSound(R.music.AlarmTickTok);
                                                                                img_button.clearListeners();
                                                                                if (getRoot().findActor("img_hand") != null)
                                                                                    getRoot().findActor("img_hand").remove();
                                                                                // The melted layer sits inside the new bowl group at
                                                                                // (5, 2), fully transparent, and fades in over 4 s
                                                                                // after a 0.5 s wait.
                                                                                final Image image1 = game.getImage(R.image.gummy_melt).touchOff().setPosition(5, 2).setAlpha(0f).show(grp_newbowl4);
                                                                                image1.addAction(Actions.sequence(Actions.delay(.5f), Actions.alpha(1, 4), Actions.run(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        // Once the melt is fully shown, the bear images
                                                                                        // (named bear0 to bear7) are removed from the group;
                                                                                        // a copy of the child list is iterated for the same
                                                                                        // reason as above, and the null check skips children
                                                                                        // with no name.
                                                                                        Array<Actor> array1 = new Array<>();
                                                                                        array1.addAll(grp_newbowl4.getChildren());
                                                                                        for (Actor b : array1) {
                                                                                            if (b.getName() != null)
                                                                                                if (b.getName().startsWith("bear")) {
                                                                                                    b.remove();
                                                                                                }
                                                                                        }
                                                                                        // Steam: from then on a dust puff starts every 0.1 s
                                                                                        // inside the bowl group, about 50 px above its
                                                                                        // centre and up to 50 px to either side, until the
                                                                                        // group's actions are cleared.
                                                                                        grp_newbowl4.addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                playFog(grp_newbowl4, grp_newbowl4.getWidth() / 2 + MathUtils.random(-50, 50), grp_newbowl4.getHeight() / 2 + 50);
                                                                                            }
                                                                                        }))));
                                                                                    }
                                                                                })));
                                                                                // Keeps the front above the melt image just added,
                                                                                // so the melt appears inside the bowl.
                                                                                img_bowl_front.toFront();

                                                                                // Knob timer: it turns to -130 degrees in 1 s, holds
                                                                                // 0.5 s and winds back to 0 over 4 s, so at 5.5 s,
                                                                                // after the melt finished at 4.5 s, the door opens.
                                                                                img_knob.addAction(Actions.sequence(Actions.rotateTo(-130, 1), Actions.delay(.5f), Actions.rotateTo(0, 4), Actions.run(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        float f4 = Math.abs(img_door.getX() + img_door.getWidth()) / 300;
                                                                                        img_door.addAction(Actions.sequence(Actions.moveTo(-img_door.getWidth(), img_door.getY(), f4), Actions.run(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                // One second after the door has opened, the bowl
                                                                                                // arcs back out to (650, 190); then the success
                                                                                                // effects and a next button sliding in from the
                                                                                                // right edge to x 800 lead to step 5.
                                                                                                grp_newbowl4.addAction(Actions.sequence(Actions.delay(1f), Vctions.parabolaTo(650, 190, .5f)
                                                                                                        , Actions.run(new Runnable() {
                                                                                                            @Override
                                                                                                            public void run() {
                                                                                                                playGoodSound();
                                                                                                                playStar2();
                                                                                                                Image image11 = game.getImage(R.buttons.next).setRate(0.85f).addClicAction().setPosition(getWidth(), 435).show(game.getStage());
                                                                                                                image11.addAction(Actions.moveTo(800, 435, .6f, Interpolation.swing));
                                                                                                                image11.addListener(new ClickListener() {
                                                                                                                    @Override
                                                                                                                    public void clicked(InputEvent event, float x, float y) {
                                                                                                                        playStep(5, 0);
                                                                                                                    }
                                                                                                                });
                                                                                                            }
                                                                                                        })));
                                                                                            }
                                                                                        })));

                                                                                    }
                                                                                })));
                                                                            }
                                                                        });
                                                                    }
                                                                })));
                                                            }
                                                        }
                                                    }))));
                                                }
                                            })));
                                        }
                                    })));
                                }
                            })));
                        }
                    }
                }))));
            }
            break;
            // Step 5: drag the bowl of melted gummies onto the melon, and a Bowl actor then pours
            // red particles while the melon's filling fades in.
            case 5: {
                final Image img_watermelon5 = game.getImage(R.image.watermelon_18473).touchOff().setPosition(200, 105).show();
                // The filling image is centred on the melon and stays invisible until the pour
                // fades it in.
                final Image img_watermelon5_in = game.getImage(R.image.mix_1).touchOff().setPosition(img_watermelon5.getX(Align.center), img_watermelon5.getY(Align.center), Align.center).setAlpha(0).show();

                final Group grp_bowl5 = game.getGroup().setPosition(getWidth(), 350).show();
                final Image img_bowl5 = game.getImage(R.image.bowl_18384).show(grp_bowl5);
                final Image image6 = game.getImage(R.image.gummy_melt).touchOff().setPosition(5, 2).show(grp_bowl5);

                Image image3 = game.getImage(R.image.bowl_front_18383).show(grp_bowl5);

                // The bowl group enters from the right on a 0.5 s arc to (670, 280).
                grp_bowl5.addAction(Actions.sequence(Vctions.parabolaTo(670, 280, .5f)));
                grp_bowl5.addListener(new InputListener() {
                    float starX, starY;

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        starX = x;
                        starY = y;
                        return true;
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        grp_bowl5.moveBy(x - starX, y - starY);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    }
                });

                // Drop check as in step 4, with the threshold at x 550 against a resting X of 670.
                grp_bowl5.addAction(Actions.forever(Actions.sequence(Actions.delay(0.02f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (grp_bowl5.getX() < 550) {
                            grp_bowl5.clearActions();
                            grp_bowl5.clearListeners();
                            playStar(603, 438);
                            // The group is replaced by a Bowl actor at the same position and with
                            // the bowl image's size; play is called on it once when it reaches
                            // (400, 350) and again after it tilts to 30 degrees.
                            final Bowl bowl = game.getUI(new Bowl()).setPosition(grp_bowl5.getX(), grp_bowl5.getY()).setSize(img_bowl5).show(game.getStage());
                            grp_bowl5.remove();
                            bowl.addAction(Actions.sequence(Actions.moveTo(400, 350, .3f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    game.playSound(R.music.creamsound);
                                    bowl.play();
                                    bowl.addAction(Actions.sequence(Actions.rotateTo(30, .5f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            bowl.play();
                                            // While pouring, ten particles are launched on each
                                            // 0.02 s cycle. Each starts within 5 px of a point 45
                                            // px above the bowl's Y and arcs to a spot up to 40 px
                                            // left of the melon's centre and 20 to 40 px below it,
                                            // then removes itself.
                                            bowl.addAction(Actions.forever(Actions.sequence(Actions.delay(0.02f), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    for (int i = 0; i < 10; i++) {
                                                        game.getImage(R.sprite.toping_1_3).touchOff().setColor(Color.RED).setOrigin(Align.center).setPosition(bowl.getX() + MathUtils.random(-5, 5), bowl.getY() + 45 + MathUtils.random(-5, 5), Align.center).setScale(.2f).show(game.getStage()).addAction(Actions.sequence(Vctions.parabolaTo(img_watermelon5.getX(Align.center) + MathUtils.random(-40, 0), img_watermelon5.getY(Align.center) - 20 - MathUtils.random(20), 1, .8f), Actions.removeActor()));
                                                    }
                                                }
                                            }))));
                                            // The filling fades in from 0.8 s to 3.0 s after
                                            // pouring starts, which is when the 3 s delay that
                                            // follows this run ends the pour.
                                            img_watermelon5_in.addAction(Actions.sequence(Actions.delay(.8f), Actions.alpha(1, 2.2f)));
                                        }
                                    }), Actions.delay(3), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // clearActions stops the particle loop and this
                                            // sequence together; a new sequence then slides the
                                            // bowl off to the right in 0.7 s, starts step 6 and
                                            // removes the bowl.
                                            bowl.clearActions();
                                            bowl.addAction(Actions.sequence(Actions.moveTo(getWidth(), bowl.getY(), .7f), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    playGoodSound();
                                                    playStep(6, 0);
                                                }
                                            }), Actions.removeActor()));
                                        }
                                    })));
                                }
                            })));

                        }
                    }
                }))));
            }
            break;
            // Step 6 follows step 5 with a Bottle, a steeper 80-degree tilt and particles whose
            // colours come from a five-colour list, fading in the glitter layer over the filled
            // melon.
            case 6: {
                final Image img_watermelon6 = game.getImage(R.image.watermelon_18473).touchOff().setPosition(200, 105).show();
                // The filling from step 5 is shown at full opacity, because the scene is rebuilt
                // from scratch.
                Image image4 = game.getImage(R.image.mix_1).touchOff().setPosition(img_watermelon6.getX(Align.center), img_watermelon6.getY(Align.center), Align.center).show();
                final Image img_watermelon6_in2 = game.getImage(R.image.glitter_2_bowl).touchOff().setPosition(img_watermelon6.getX(Align.center), img_watermelon6.getY(Align.center), Align.center).setAlpha(0).show();

                final Group grp_bottle6 = game.getGroup().setPosition(getWidth(), 350).show();
                Image image5 = game.getImage(R.image.glitter_2).show(grp_bottle6);
                final Image img_bottle6 = game.getImage(R.image.glitter_bottle).show(grp_bottle6);

                grp_bottle6.addAction(Actions.sequence(Vctions.parabolaTo(750, 280, .5f)));
                grp_bottle6.addListener(new InputListener() {
                    float starX, starY;

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        starX = x;
                        starY = y;
                        return true;
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        grp_bottle6.moveBy(x - starX, y - starY);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    }
                });

                grp_bottle6.addAction(Actions.forever(Actions.sequence(Actions.delay(0.02f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (grp_bottle6.getX() < 550) {
                            grp_bottle6.clearActions();
                            grp_bottle6.clearListeners();
                            playStar(603, 438);
                            final Bottle bottle = game.getUI(new Bottle()).setPosition(grp_bottle6.getX(), grp_bottle6.getY()).setSize(img_bottle6).show(game.getStage());
                            grp_bottle6.remove();
                            bottle.addAction(Actions.sequence(Actions.moveTo(400, 350, .3f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    bottle.play();
                                    bottle.addAction(Actions.sequence(Actions.rotateTo(80, .5f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            game.playSound(R.music.dry_leaves_close_isolated_rustling_looping_zkpidHEO_AudioTrimmer);
                                            bottle.play();
                                            // The colour list is built once per pour, and each
                                            // particle takes a random entry.
                                            final Array<Color> colors = Array.with(Color.valueOf("ffe3c7"), Color.valueOf("ab1c1c"), Color.valueOf("e31c1c"), Color.valueOf("ff6d6d"), Color.valueOf("d74c38"));
                                            bottle.addAction(Actions.forever(Actions.sequence(Actions.delay(0.02f), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    for (int i = 0; i < 10; i++) {
                                                        // Particles start 20 px left of the bottle's X and
                                                        // 35 px above its Y, within 5 px either way, and
                                                        // land on the same target area as in step 5.
                                                        game.getImage(R.sprite.dot_white).touchOff().setColor(colors.random()).setOrigin(Align.center).setPosition(bottle.getX() + MathUtils.random(-5, 5) - 20, bottle.getY() + 35 + MathUtils.random(-5, 5), Align.center).setScale(.2f).show(game.getStage()).addAction(Actions.sequence(Vctions.parabolaTo(img_watermelon6.getX(Align.center) + MathUtils.random(-40, 0), img_watermelon6.getY(Align.center) - 20 - MathUtils.random(20), 1, .8f), Actions.removeActor()));
                                                    }
                                                }
                                            }))));
                                            img_watermelon6_in2.addAction(Actions.sequence(Actions.delay(.8f), Actions.alpha(1, 2.2f)));
                                        }
                                    }), Actions.delay(3), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            bottle.clearActions();
                                            bottle.addAction(Actions.sequence(Actions.moveTo(getWidth(), bottle.getY(), .7f), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    playGoodSound();
                                                    playStep(7, 0);
                                                }
                                            }), Actions.removeActor()));
                                        }
                                    })));
                                }
                            })));

                        }
                    }
                }))));
            }
            break;
            // Step 7: stir the filling by dragging the hand over the melon. Every drag event turns
            // the filling by one degree, and every 120 events swap in the next mix image, up to
            // mix-5.
            case 7: {
                //攪西瓜
                number = 0;
                degree = 0;
                final Image img_watermelon7 = game.getImage(R.image.watermelon_18473).touchOff().setPosition(200, 105).show();
                final Button btn_watermelon7_in = game.getButton(R.image.mix_1).touchOff().setOrigin(Align.center).setPosition(img_watermelon7.getX(Align.center), img_watermelon7.getY(Align.center), Align.center).show();
                btn_watermelon7_in.setTransform(true);
                // The glitter layer is a child of the filling button, centred in it, so it turns
                // along with the filling.
                Image image7 = game.getImage(R.image.glitter_2_bowl).touchOff().setPosition(btn_watermelon7_in.getWidth() / 2, btn_watermelon7_in.getHeight() / 2, Align.center).show(btn_watermelon7_in);
                // The stirring hand rises from y -400 to y -250 over 1 s; it is the draggable
                // actor in this step.
                final Image img_hand7 = game.getImage(R.image.hand_2).setPosition(270, -400).show();
                img_hand7.addAction(Actions.sequence(Actions.moveTo(270, -250, 1)));
                img_hand7.addListener(new InputListener() {
                    float starX, starY;

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        starX = x;
                        starY = y;
                        return true;
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        // Plays the slime sound at most once per 41 drag events instead of on
                        // every event.
                        playPulseSound(R.music.SLIME2_18968);
                        img_hand7.moveBy(x - starX, y - starY);

                        // Keeps the hand within the melon horizontally, and its top between 200 px
                        // above the melon's bottom and the melon's top, so it stays over the melon
                        // whatever the finger does.
                        if (img_hand7.getX() < img_watermelon7.getX()) {
                            img_hand7.setX(img_watermelon7.getX());
                        } else if (img_hand7.getRight() > img_watermelon7.getRight()) {
                            img_hand7.setX(img_watermelon7.getRight(), Align.right);
                        }

                        if (img_hand7.getTop() > img_watermelon7.getTop()) {
                            img_hand7.setY(img_watermelon7.getTop(), Align.top);
                        } else if (img_hand7.getTop() < img_watermelon7.getY() + 200) {
                            img_hand7.setY(img_watermelon7.getY() + 200, Align.top);
                        }

                        btn_watermelon7_in.rotateBy(1);
                        degree++;
                        // Thresholds: degree 121 swaps in mix-2 and sets number to 1, degree 241
                        // swaps in mix-3, 361 swaps in mix-4, and 481 swaps in mix-5, when number
                        // reaches 4 and stirring ends.
                        if (degree > (number + 1) * 120) {
                            // clearChildren drops the previous mix image and also the glitter
                            // layer, so from the first swap the button holds only the new mix
                            // image, built from the path mix-(number + 2).
                            btn_watermelon7_in.clearChildren();
                            btn_watermelon7_in.add(game.getImage("image/mix-" + (number + 2) + ".png").getActor());
                            number++;
                            if(number >= 4){
                                playGoodSound();
                                // Resets the rotation, stops listening and cancels the stage's
                                // touch focus, so the drag still in progress sends no further
                                // events to the hand.
                                btn_watermelon7_in.setRotation(0);
                                img_hand7.clearListeners();
                                game.getStage().cancelTouchFocus();
                                // The hand waits 1 s, then sinks over 2 s until its top-left
                                // corner is at y 0, and step 8 starts after that.
                                img_hand7.addAction(Actions.sequence(Actions.delay(1), Actions.moveToAligned(img_hand7.getX(), 0, Align.topLeft, 2), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        playStep(8, 0);
                                    }
                                })));
                                playStar2();
                            }
                        }
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {


                    }
                });
            }
            break;
            // Step 8: drag the chocolate jar onto the melon to pour a chocolate layer; then a next
            // button opens StageGameOverWaterme.
            case 8: {
                //巧克力到西瓜
                final Image img_watermelon8 = game.getImage(R.image.watermelon_18473).touchOff().setPosition(200, 105).show();
                Image image8 = game.getImage(R.image.mix_5).touchOff().setPosition(img_watermelon8.getX(Align.center), img_watermelon8.getY(Align.center), Align.center).show();
                final Image img_watermelon8_in2 = game.getImage(R.image.choco_layer).touchOff().setPosition(image8.getX(Align.center), image8.getY(Align.center), Align.center).setAlpha(0).show();

                final Group grp_bottle8 = game.getGroup().setPosition(getWidth(), 350).show();
                // This Bowl is built from the chocolate images and shown inside a group. The group
                // takes the Bowl's size so the cap can be centred on its top edge and the group's
                // centre can be used when the jar is dropped.
                final Bowl bowl = game.getUI(new Bowl(R.image.choco, R.image.choco_jar, R.image.choco_jar_front, R.image.choco_jar_mask)).show(grp_bottle8);
                grp_bottle8.setSize(bowl.getWidth(),bowl.getHeight());

                grp_bottle8.addAction(Actions.sequence(Vctions.parabolaTo(750, 280, .5f)));
                Image image9 = game.getImage(R.image.choco_jar_cap).setPosition(grp_bottle8.getWidth()/2, grp_bottle8.getHeight(), Align.top).show(grp_bottle8);
                grp_bottle8.addListener(new InputListener() {
                    float starX, starY;

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        starX = x;
                        starY = y;
                        return true;
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        grp_bottle8.moveBy(x - starX, y - starY);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    }
                });

                grp_bottle8.addAction(Actions.forever(Actions.sequence(Actions.delay(0.02f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Drop check at x 550, as in steps 5 and 6.
                        if (grp_bottle8.getX() < 550) {
                            grp_bottle8.clearActions();
                            grp_bottle8.clearListeners();
                            // Cancelling touch focus stops the ongoing drag from reaching the
                            // group's listener, which this run also clears.
                            game.getStage().cancelTouchFocus();
                            playStar(603, 438);
                            // The Bowl is moved from the group to the stage and centred where the
                            // group's centre was, so it does not jump; the group, now holding only
                            // the cap, is removed next.
                            game.getStage().addActor(bowl);
                            bowl.setPosition(grp_bottle8.getX(Align.center), grp_bottle8.getY(Align.center),Align.center);
                            grp_bottle8.remove();

                            bowl.addAction(Actions.sequence(Actions.moveTo(400, 350, .3f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    bowl.addAction(Actions.sequence(Actions.rotateTo(80, .5f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            game.playSound(R.music.c1);
                                            bowl.play();
                                            // Four colours for the chocolate particles; each
                                            // particle picks one at random.
                                            final Array<Color> colors = Array.with(Color.valueOf("4b2c25"), Color.valueOf("684a41"), Color.valueOf("996655"), Color.valueOf("2d1909"));
                                            bowl.addAction(Actions.forever(Actions.sequence(Actions.delay(0.02f), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    for (int i = 0; i < 10; i++) {
                                                        // These particles are larger (scale 0.4) and start
                                                        // 30 px left of the jar and 70 px above it.
                                                        game.getImage(R.sprite.dot_white).touchOff().setColor(colors.random()).setOrigin(Align.center).setPosition(bowl.getX() + MathUtils.random(-5, 5) - 30, bowl.getY() + 70 + MathUtils.random(-5, 5), Align.center).setScale(.4f).show(game.getStage()).addAction(Actions.sequence(Vctions.parabolaTo(img_watermelon8.getX(Align.center) + MathUtils.random(-40, 0), img_watermelon8.getY(Align.center) - 20 - MathUtils.random(20), 1, .8f), Actions.removeActor()));
                                                    }
                                                }
                                            }))));
                                            img_watermelon8_in2.addAction(Actions.sequence(Actions.delay(.8f), Actions.alpha(1, 2.2f)));
                                        }
                                    }), Actions.delay(3), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            bowl.clearActions();
                                            bowl.addAction(Actions.sequence(Actions.moveTo(getWidth(), bowl.getY(), .7f), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    playGoodSound();
                                                    playStar2();
                                                    // Ad hook with step 8, the same call made after step
                                                    // 3 with 3.
                                                    showFullAdAndBanner(1, 8);
                                                    final Image img_next = game.getImage(R.buttons.next).setRate(0.85f).addClicAction().setPosition(getWidth(), 180).show(game.getStage());
                                                    img_next.addAction(Actions.sequence(Actions.moveTo(800, 180, 1, Interpolation.swing)));
                                                    img_next.addListener(new ClickListener(){
                                                        @Override
                                                        public void clicked(InputEvent event, float x, float y) {
                                                            game.setStage(StageGameOverWaterme.class);
                                                        }
                                                    });
                                                }
                                            }), Actions.removeActor()));
                                        }
                                    })));
                                }
                            })));

                        }
                    }
                }))));
            }
            break;
        }
    }

    /**
     * Passes both numbers to the platform listener's gamePause (in this class always 1 and the
     * step, 3 or 8), then asks it to show the banner.
     */
    void showFullAdAndBanner(int i, int step) {
        game.var3dListener.gamePause(i, step);
        game.var3dListener.showBanner();
    }

    /**
     * Burst on the overlay stage, centred at the given stage coordinates, such as (603, 438). A
     * yellow flash grows from 0 to 3.3 times its size with a bounce in 0.4 s, settles at 3, fades
     * in 0.1 s and removes itself, while 100 particles fly outward.
     */
    private void playStar(float rateX, float rateY) {
        ImageLight light = game.getUI(new ImageLight(game.getTextureRegion(R.sprite.hit_02))).setColor(Color.YELLOW).setSize(150, 150).setOrigin(Align.center).setScale(0, 0).setPosition(rateX, rateY, Align.center).show(stageTop);
        light.addAction(Actions.sequence(Actions.scaleTo(3.3f, 3.3f, .4f, Interpolation.bounce),
                Actions.scaleTo(3, 3, .1f), Actions.alpha(0, .1f), Actions.removeActor()));

        for (int i = 0; i < 100; i++) {
            ImageLight img = game.getUI(new ImageLight(game.getTextureRegion(R.sprite.Default_Particle))).setOrigin(Align.center).setScale(MathUtils.random(0.2f, 0.5f)).touchOff().setPosition(rateX, rateY, Align.center).show(stageTop);
            // Each particle picks an angle from 0 to 360 degrees and a distance from 50 to 200 px;
            // at 90 degrees and 100 px the target is 100 px straight up. The offset is added to
            // the bottom-left corner, so the centre moves by the same amount.
            float degree = MathUtils.random(360);
            float f = degree * MathUtils.degreesToRadians;
            int r = MathUtils.random(50, 200);
            float x = img.getX() + MathUtils.cos(f) * r;
            float y = img.getY() + MathUtils.sin(f) * r;
            // Starts are staggered by 0.01 to 0.2 s, each flight lasts 0.3 to 0.8 s with a pow2Out
            // ease, and then the particle shrinks to nothing in 0.1 s.
            float time = MathUtils.random(0.3f, 0.8f);
            img.addAction(Actions.sequence(Actions.delay(MathUtils.random(0.01f, 0.2f)), Actions.moveTo(x, y, time, Interpolation.pow2Out),
                    Actions.scaleTo(0, 0, .1f, Interpolation.bounce)));
        }
    }

    /**
     * Full-screen celebration: four batches of 50 spinning stars are handed to game.delayRun with
     * a = 0 to 3, plus two playStar3 bursts at a quarter and three quarters of the width.
     */
    private void playStar2() {
        game.playSound(R.music.particles_3);
        for (int a = 0; a < 4; a++) {
            game.delayRun(a, new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 50; i++) {
                        // Each star appears at a random point on the screen and stays hidden until
                        // its own 0 to 0.3 s delay ends.
                        ImageLight light = game.getUI(new ImageLight(game.getTextureRegion(R.sprite.star1))).setOrigin(Align.center).setColor(Color.YELLOW).setScale(MathUtils.random(.4f, .7f)).touchOff().setPosition(MathUtils.random(getWidth()), MathUtils.random(getHeight()), Align.center).setVisible(false).show(stageTop);
                        float f = MathUtils.random(0.7f, 1.5f);
                        DelayAction action_delay = Actions.delay(MathUtils.random(.3f));
                        VisibleAction action_visible = Actions.visible(true);
                        // Over the same random time f of 0.7 to 1.5 s, each star spins to 360 to
                        // 720 degrees, arcs 40 to 80 px left or right back to its starting height
                        // and shrinks to zero, then removes itself.
                        RotateToAction action_rotateTo = Actions.rotateTo(MathUtils.random(360, 720), f);
                        float x = light.getX() + (MathUtils.randomBoolean() ? 1 : -1) * MathUtils.random(40, 80);
                        float y = light.getY();
                        float v = 2f;
                        light.addAction(Actions.sequence(action_delay, action_visible, Actions.parallel(action_rotateTo, Vctions.parabolaTo(x, y, v, f), Actions.scaleTo(0, 0, f)), Actions.removeActor()));
                    }
                }
            });
        }
        playStar3(getRateX(.25f), getRateY(.5f));
        playStar3(getRateX(.75f), getRateY(.5f));
    }

    /**
     * Slower, wider burst than playStar: 100 stars, each yellow or orange at random, fly 80 to 350
     * px in 1.3 to 3.8 s after a 0.01 to 0.8 s delay, then shrink in 0.2 s.
     */
    private void playStar3(float rateX, float rateY) {
        for (int i = 0; i < 100; i++) {
            ImageLight img = game.getUI(new ImageLight(game.getTextureRegion(R.sprite.star2))).setOrigin(Align.center).setScale(MathUtils.random(0.2f, 0.5f)).touchOff().setPosition(rateX, rateY, Align.center).setColor(MathUtils.randomBoolean() ? Color.YELLOW : Color.ORANGE).show(stageTop);
            float degree = MathUtils.random(360);
            float f = degree * MathUtils.degreesToRadians;
            int r = MathUtils.random(80, 350);
            float x = img.getX() + MathUtils.cos(f) * r;
            float y = img.getY() + MathUtils.sin(f) * r;
            float time = MathUtils.random(1.3f, 3.8f);
            img.addAction(Actions.sequence(Actions.delay(MathUtils.random(0.01f, 0.8f)), Actions.moveTo(x, y, time, Interpolation.pow2Out),
                    Actions.scaleTo(0, 0, .2f, Interpolation.bounce)));
        }
    }

    /**
     * One dust puff inside the group at (x, y) in the group's own coordinates, with a random scale
     * of 0.4 to 0.8 and a random rotation; step 4 uses it for the steam over the melted gummies.
     */
    private void playFog(Group group, float x, float y) {
        Image image = game.getImage(R.sprite.wall_dust).touchOff().setPosition(x, y, Align.center).setAlpha(0).setOrigin(Align.center).setScale(MathUtils.random(.4f, .8f)).setRotation(MathUtils.random(360)).show(group);
        // Over 1 s the puff drifts 60 to 100 px up and up to 30 px sideways while fading in for
        // 0.3 s and out for 0.7 s, then removes itself.
        image.addAction(Actions.sequence(Actions.parallel(Actions.moveToAligned(x + MathUtils.random(-30, 30), y + MathUtils.random(60, 100), Align.center, 1), Actions.sequence(Actions.alpha(1, .3f), Actions.alpha(0, .7f))), Actions.removeActor()));
    }

    private void playGoodSound() {
        // MathUtils.random(int) includes its upper bound, so with seven clips the index runs from
        // 0 to 6 and every clip can play.
        game.playSound(sounds[MathUtils.random(sounds.length - 1)]);
    }

    /**
     * Throttles a sound that is requested on every drag event: only a call that finds pulse at 0
     * plays it. The next 40 calls only count, and the one that pushes pulse to 41 resets it to 0,
     * so the sound plays on calls 1, 42, 83 and so on.
     */
    private void playPulseSound(String sound) {
        int id = pulse;
        pulse++;
        if (id == 0) {
            game.playSound(sound);
        } else if (pulse > 40) {
            pulse = 0;
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void act(float delta1) {
        // The overlay stage is updated after this stage with the same delta, so its effects
        // advance in step with the game actors.
        super.act(delta1);
        stageTop.act(delta1);
    }

    @Override
    public void draw() {
        // The overlay is drawn second, so every effect appears above the step actors.
        super.draw();
        stageTop.draw();
    }

    @Override
    public void back() {
        // Back leaves the activity for the menu stage.
        game.setStage(StageMenu.class);
    }

    @Override
    public void changing(float x, float y) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void reStart() {
        // Restarting always goes back to the melon cut in step 1, and drops what a step left
        // pending on the root through delayRun (step 3's next button to step 4).
        getRoot().clearActions();
        playStep(1, 0);
    }

    @Override
    public void show() {
        // Each time the stage is shown, the platform listener is asked to show the banner.
        game.var3dListener.showBanner();
    }
}
