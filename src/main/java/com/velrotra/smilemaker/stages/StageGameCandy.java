/*
 * Runs a slime-making activity as a chain of numbered scene steps, 1 through 21, each built from
 * scratch by playStep. playStep empties this stage's root and the overlay stageTop, lays out the
 * actors for the requested step, and wires listeners and actions. The last callback of each step
 * calls playStep with the next number, sometimes with an argument such as a rotation angle, a pour
 * rate, a list of filled bowls or a round index. Most steps share one pattern: the player drags a
 * tool via addMoveListener, a polling action running every 0.02 s sees it cross the middle of the
 * screen, and a replacement actor plays a scripted pour. The fields number, index and pulse are
 * counters shared across steps and reset where a step needs them. Particle bursts go to stageTop,
 * which act and draw run after this stage so the bursts appear on top.
 */
package com.velrotra.smilemaker.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.velrotra.smilemaker.R;
import com.velrotra.smilemaker.actors.CircularProgress;
import com.velrotra.smilemaker.actors.Cup;
import com.velrotra.smilemaker.actors.ImageLight;
import com.velrotra.smilemaker.actors.Mix;
import com.velrotra.smilemaker.actors.Paper;
import com.velrotra.smilemaker.actors.Wrapper;
import com.velrotra.smilemaker.tools.Vctions;

import var3d.net.center.ActorAnimation;
import var3d.net.center.ActorNumber;
import var3d.net.center.VGame;
import var3d.net.center.VStage;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * Each step hides the rebuild in playStep by ending with the next tool parked where the new step
 * recreates it. Step 2 flies the spoon to (640,180), and step 3 builds its spoon at (640,180).
 * Step 7 brings the toothpaste to (570,180) for step 8. Step 9 brings the full cup to (570,180)
 * for step 10.
 */
public class StageGameCandy extends VStage{
    /**
     * Background kept across steps. Steps 5, 15 and 16 swap its drawable and scale it, reStart
     * restores it, and act advances its actions explicitly.
     */
    private Image img_background;

    /**
     * Overlay stage for bursts from playStar, playStar2 and playStar3 and for the stirring
     * splashes. playStep clears its root children together with this stage's at the start of every
     * step, which also removes leftover particles.
     */
    private VStage stageTop;
    /**
     * Counter used only by playPulseSound to space out a clip that would otherwise restart on
     * every drag event.
     */
    private int pulse=0;
    /**
     * Stage of the stirring sequence in steps 9 and 11. Each of those steps sets it to 0 before
     * counting up.
     */
    private int index;
    /**
     * Per-step counter, reset by each step that uses it. It holds stir hits in steps 3, 9 and 11,
     * bottles that have left in step 13, finished bowls in step 14, and drawing progress in step
     * 20.
     */
    private int number;
    /**
     * Praise clips. playGoodSound picks one of these seven at random after a task is finished.
     */
    private String[] sounds={R.music.Amazing, R.music.Fantastic, R.music.Greatjob, R.music.Nicework, R.music.Outstanding,
                             R.music.Splendid, R.music.Verygood};
    /**
     * Set in init as the negation of var3dListener.isAdOpen(). When true, step 20 starts at the
     * fourth pop with the unicorn head image, and step 21 shows only that one pop.
     */
    boolean isUnicorn;
    /**
     * The overlay stage is created once per instance. playStep only clears its children and never
     * replaces it.
     */
    public StageGameCandy(VGame game) {
        super(game, true);
        this.stageTop=new StageTopB(game);
    }

    @Override
    public void init() {
        // setBackground returns the image kept in img_background. Later steps reuse that image by
        // swapping drawables instead of creating a new background.
        this.img_background = setBackground(R.background.bg_18852);

        // Read once here. Both reStart and later steps keep using this value.
        isUnicorn=!game.var3dListener.isAdOpen();


        // The flow begins at step 1, and reStart also returns to it through playStep(1).
        playStep(1);
    }


    /**
     * Builds one step of the flow. The three clear calls run first, so nothing from the previous
     * step remains on this stage's root or on stageTop. Clearing the root's listeners also drops
     * the stage-wide listeners, because libGDX Stage.addListener attaches to the root. args must
     * be boxed to the type each case casts to. Steps 10 and 11 expect a Float, step 12 a Float and
     * an IntArray, and steps 17, 19 and 20 an Integer. Passing 0 where 0f is expected throws
     * ClassCastException.
     */
    private void playStep(int step, final Object...args){
        // Logs each step number under the tag slime, which lets the chain of playStep calls be
        // followed in the log.
        Gdx.app.log("slime", "step:"+step);
        stageTop.getRoot().clearChildren();
        getRoot().clearChildren();
        getRoot().clearListeners();
        switch (step){
            // Step 1: the player drags the water jug onto the left half to pour water into the
            // cup. After five seconds of pouring the jug leaves and step 2 begins.
            case 1:{
                //关于水的部分
                final Cup cup1 = game.getUI(Cup.class).setPosition(100,130).show();
                // A copy of the cup front is laid over the cup with touch off. The pouring loop
                // calls toFront on it so the rim covers the falling drops.
                @SuppressWarnings("UnusedDeclaration")
                final Image img_cup_front1= game.getImage(R.image.cup_front).setPosition(cup1).touchOff().show();

                final Image jag1_1= game.getImage(R.image.water_jag_1).setPosition(610,180).show();
                // Release snaps the jug back to (610,180). The trigger therefore only fires if the
                // poll below sees the jug cross while the finger is still down.
                addMoveListener(jag1_1, new Vector2(610, 180));

                // Polls every 0.02 s whether the jug's left edge is left of game.WIDTH/2. On the
                // first hit it clears the jug's actions and listeners, so the trigger runs once.
                // It then swaps in water_jag_2 with a centred origin, so the later rotateTo tilts
                // around the jug's middle.
                jag1_1.addAction(forever(sequence(delay(0.02f, run(new Runnable() {
                    @Override
                    public void run() {
                        if (jag1_1.getX()<game.WIDTH/2){
                            game.playSound(R.music.click_1);
                            jag1_1.clearActions();
                            jag1_1.clearListeners();
                            
                            playStar(jag1_1.getX(Align.center),jag1_1.getY(Align.center));
                            // The replacement is shown via game.getStage() at the old jug's
                            // position. Removing the original afterwards also takes its drag
                            // listener and snap-back with it.
                            final Image jag1_2 = game.getImage(R.image.water_jag_2).setOrigin(Align.center).
                                    setPosition(jag1_1).show(game.getStage());
                            jag1_1.remove();
                            // The jug arcs to (270,330) in 0.5 s and tilts to 50 degrees in 0.4 s.
                            // Only then do the sound, the cup's play and the drop stream start.
                            jag1_2.addAction(sequence(Vctions.parabolaTo(270, 330, 0.5f),
                                    rotateTo(50, 0.4f),Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    game.playSound(R.music.water_pouring);
                                    cup1.play();
                                    jag1_2.addAction(forever(sequence(delay(0.02f),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Emits 10 drops per 0.02 s tick, about 500 per
                                            // second. Each starts 25 px left of and 110 px above
                                            // the jug's corner. Each aims at a point up to 20 px
                                            // left of the cup centre and up to 10 px below the
                                            // cup's bottom edge.
                                            for (int i = 0; i < 10; i++) {
                                                float x=jag1_2.getX()-25;
                                                float y=jag1_2.getY()+110;
                                                float x2=cup1.getX(Align.center)+MathUtils.random(-20,0);
                                                float y2=cup1.getY()-MathUtils.random(10);
                                                final Image img_water= game.getImage(R.sprite.dot_white).touchOff()
                                                        .setColor(Color.valueOf("5bbef0")).setOrigin(Align.center).
                                                        setPosition(x,y,Align.center).setScale(0.5f).show(game.getStage());
                                                // Raises the cup front again after each new drop so
                                                // the drops never cover it.
                                                img_cup_front1.toFront();
                                                // Each drop follows a parabola with the extra
                                                // arguments 2 and 1 and is removed at its end. The
                                                // poll added next removes it sooner, once its top
                                                // falls below cup1.getWaterY(), so the drops vanish
                                                // at the water surface.
                                                img_water.addAction(sequence(Vctions.parabolaTo(x2-img_water.getOriginX(), y2-img_water.getOriginY(),
                                                        2, 1), removeActor()));
                                                img_water.addAction(forever(sequence(delay(0.02f),Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (img_water.getTop()<cup1.getWaterY()){
                                                            img_water.clearActions();
                                                            img_water.remove();
                                                        }
                                                    }
                                                }))));
                                            }
                                        }
                                    }))));
                                    // Runs alongside the emitter. After 5 s it clears every action
                                    // on the jug, which stops the emitter. The jug then swings
                                    // right to the stage width in 0.7 s, praise plays, and step 2
                                    // begins.
                                    jag1_2.addAction(sequence(sequence(delay(5),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            jag1_2.clearActions();
                                            jag1_2.addAction(sequence(moveTo(getWidth(), jag1_2.getY(), 0.7f, Interpolation.swing),Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    playGoodSound();
                                                    playStep(2);
                                                }
                                            })));
                                        }
                                    }))));
                                }
                            })));
                        }
                    }
                })))));
            }break;
            // Step 2: the cup is redrawn already full. Borax flies in from the right edge and is
            // dragged to the left half. It then sprinkles star sprites into the cup for five
            // seconds.
            case 2:{
                final Cup cup2 = game.getUI(Cup.class).setPosition(100,130).show();
                // setWaterFull makes the cup start where step 1's pouring left it.
                cup2.setWaterFull();
                @SuppressWarnings("UnusedDeclaration")
                Image img_cup_front2 = game.getImage(R.image.cup_front).setPosition(cup2).touchOff().show();

                final Image img_borax = game.getImage(R.image.borax).setPosition(getWidth(), 180).show();
                // The drag listener and the crossing poll are attached only after the borax lands
                // at (610,180), so it cannot be grabbed mid-flight.
                img_borax.addAction(sequence(Vctions.parabolaTo(610, 180, 0.5f),run(new Runnable() {
                    @Override
                    public void run() {
                        addMoveListener(img_borax, new Vector2(610, 180));
                        img_borax.addAction(forever(sequence(delay(0.02f,Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Same left-of-middle test as step 1. The opened borax image
                                // replaces the closed one, arcs to (290,330) and tilts to 70
                                // degrees.
                                if (img_borax.getX()<game.WIDTH/2){
                                    game.playSound(R.music.click_11);
                                    img_borax.clearActions();
                                    img_borax.clearListeners();
                                    playStar(img_borax.getX(Align.center),img_borax.getY(Align.center));
                                    final Image img_borax2 = game.getImage(R.image.borax_open).setOrigin(Align.center).
                                            setPosition(img_borax).show(game.getStage());
                                    img_borax.remove();
                                    img_borax2.addAction(sequence(Vctions.parabolaTo(290, 330, 0.5f),
                                            rotateTo(70,0.4f),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            game.playSound(R.music.dry_leaves_close_isolated_rustling_looping_zkpidHEO_AudioTrimmer);

                                            img_borax2.addAction(forever(sequence(delay(0.02f),Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Each 0.02 s tick makes ten star sprites at scale
                                                    // 0.15. They land in a band 100 px wide to the left
                                                    // of the cup centre. Unlike the water drops, they
                                                    // are removed only at the end of their parabola.
                                                    for (int i = 0; i < 10; i++) {
                                                        float x=img_borax2.getX()-25;
                                                        float y=img_borax2.getY()+60;
                                                        float x2=cup2.getX(Align.center)+MathUtils.random(-100,0);
                                                        float y2=cup2.getY()-MathUtils.random(10);
                                                        final Image img_water= game.getImage(R.sprite.star_01).touchOff()
                                                                .setOrigin(Align.center).setPosition(x,y,Align.center).setScale(0.15f).show(game.getStage());
                                                        // Keeps the cup front above each new sprite.
                                                        img_cup_front2.toFront();
                                                        img_water.addAction(sequence(Vctions.parabolaTo(x2, y2, 1, 0.8f),
                                                                removeActor()));
                                                    }
                                                }
                                            }))));
                                            // After 5 s the borax swings off past the right edge,
                                            // its target offset by its origin. The spoon then arcs
                                            // in from the right to (640,180), where step 3
                                            // rebuilds it.
                                            img_borax2.addAction(sequence(sequence(delay(5),Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    img_borax2.clearActions();
                                                    img_borax2.addAction(sequence(moveTo(getWidth()+img_borax2.getOriginX(), img_borax2.getY(), 0.7f, Interpolation.swing),Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            playGoodSound();
                                                            Image img_spoon = game.getImage(R.image.spoon_18821)
                                                                    .setPosition(getWidth(), 180).show(game.getStage());
                                                            img_spoon.addAction(sequence(Vctions.parabolaTo(640, 180, 0.8f),Actions.run(new Runnable() {
                                                                @Override
                                                                public void run() {


                                                                    playStep(3);
                                                                }
                                                            })));
                                                        }
                                                    })));
                                                }
                                            }))));
                                        }
                                    })));
                                }
                            }
                        })))));
                    }
                })));
            }break;
            // Step 3: the player stirs by dragging the spoon inside an invisible rectangle over
            // the cup. Random hits fill a green bar, and step 4 starts on the 101st hit.
            case 3:{
                final Cup cup3 = game.getUI(Cup.class).setPosition(100,130).show();
                cup3.setWaterFull();

                final Image img_spoon=game.getImage(R.image.spoon_18821).setOrigin(Align.center).setPosition(640,180).show();

                // Invisible 149 by 80 box placed 67 px right of and 25 px above the cup's corner.
                // limit keeps the spoon inside it.
                final Image img_rect=game.getImage(149,80).setAlpha(0).setPosition(cup3.getX()+50+17,cup3.getY()+25).show();
                @SuppressWarnings("UnusedDeclaration")
                final Image img_cup_front3 = game.getImage(R.image.cup_front).setPosition(cup3).touchOff().show();

                // Black track, 150 by 20, under the cup. Its top edge is 10 px below the cup's
                // bottom, centred 25 px right of the cup's centre.
                Image img_black = game.getImage(150, 20).setColor(Color.BLACK)
                        .setPosition(cup3.getX(Align.center)+25, cup3.getY()-10,Align.top).show();
                // Green fill 2 px smaller than the track in each direction and centred on it. Its
                // origin is on the left, so setScaleX grows it rightwards. It starts at scale 0,
                // which shows nothing.
                final Image img_green = game.getImage(148,18).setOrigin(Align.left).setScaleX(0).setColor(Color.GREEN)
                        .setPosition(img_black.getX(Align.center), img_black.getY(Align.center), Align.center).show();

                // Reset here because number is shared with other steps and the bar must start
                // empty.
                number=0;

                // Listener on the stage root, so it sees every touch. touchDown returns true for
                // all touches so drag and release events keep arriving. isTarget restricts
                // stirring to touches that began on the spoon.
                addListener(new InputListener(){

                    private boolean isTarget=false;

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        if (event.getTarget() == img_spoon){
                            isTarget=true;
                            limit(event);
                        }
                        return true;
                    }
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        if (isTarget) {
                            limit(event);
                            // The stirring sound starts at most once per 61 drag events, following
                            // playPulseSound's cycle.
                            playPulseSound(R.music.mixingwithspooninglass, 60);
                        }
                    }

                    // Clamps the spoon to the rectangle horizontally. Past the right edge,
                    // Align.bottomRight puts the spoon's right edge on the rectangle's right.
                    // Past the left edge, the spoon's left edge goes to the rectangle's left.
                    // Otherwise Align.bottom centres the spoon on the touch x.
                    private void limit(InputEvent event) {

                        if (event.getStageX()>img_rect.getRight()-img_spoon.getOriginX())
                            img_spoon.setX(img_rect.getRight(),Align.bottomRight);
                        else if (event.getStageX()<img_rect.getX()+img_spoon.getOriginX())
                            img_spoon.setX(img_rect.getX());
                        else
                            img_spoon.setX(event.getStageX(),Align.bottom);

                        // Vertical clamp: the spoon's bottom follows the touch y but stays between
                        // the rectangle's bottom and top edges.
                        if (event.getStageY()<img_rect.getY())
                            img_spoon.setY(img_rect.getY());
                        else if (event.getStageY()>img_rect.getTop())
                            img_spoon.setY(img_rect.getTop());
                        else
                            img_spoon.setY(event.getStageY());

                        // MathUtils.random(8) returns 0 to 8 inclusive, so a hit occurs on about
                        // one limit call in nine. A hit drops a splash from a random x across the
                        // rectangle, 180 px above the cup's bottom. It also adds one to number and
                        // sets the bar to number/100. The bar is full at 100 and step 4 starts on
                        // hit 101, on average after about 909 calls.
                        if (MathUtils.random(8)==0) {
                            playWatermix(img_rect.getX()+MathUtils.random(img_rect.getWidth()), cup3.getY()+180);
                            img_cup_front3.toFront();
                            number++;
                            img_green.setScaleX(number/100f);
                            if (number>100){
                                number=0;
                                // Root listeners are cleared before the rebuild, and playStep
                                // clears them again. playStar2 and the sound start after
                                // playStep(4) has emptied stageTop. Their particles therefore land
                                // on the new step's overlay and are not wiped.
                                getRoot().clearListeners();
                                playStep(4);
                                playStar2();
                                game.playSound(R.music.Amazingyoudidit);
                            }
                        }
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        isTarget=false;
                        // Any release, not only one on the spoon, puts the spoon back at
                        // (640,180).
                        img_spoon.setPosition(640,180);

                    }
                });
            }break;
            // Step 4: a summary screen with the finished cup. It calls showFullAdAndBanner with
            // step 4, pulses the cup and moves it to the middle. A next button leads to step 5.
            case 4:
            {
                showFullAdAndBanner(1, 4);
                // The cup is rebuilt as a button holding the water and front images as children,
                // so it moves and scales as one actor.
                Button btn_cup = game.getButton(R.image.cup_back).setOrigin(Align.center).setPosition(100, 130).show();
                @SuppressWarnings("UnusedDeclaration")
                Image img_water = game.getImage(R.image.water_in_cap2).show(btn_cup);
                @SuppressWarnings("UnusedDeclaration")
                Image img_front = game.getImage(R.image.cup_front).show(btn_cup);

                // Transform must be on for the scale actions to change how the children draw.
                // Without it the group ignores its scale.
                btn_cup.setTransform(true);
                // The cup grows to 1.2 in 0.3 s and settles to 1 in 0.2 s. It then slides in 0.7 s
                // until its bottom centre sits at getRateX(0.5f), at the same height.
                btn_cup.addAction(sequence(
                        scaleTo(1.2f, 1.2f, 0.3f), scaleTo(1, 1, 0.2f),
                        moveToAligned(getRateX(0.5f), btn_cup.getY(), Align.bottom, 0.7f)));

                // The next button starts at the right edge and swings in to (820,240) over one
                // second.
                final Image img_next=game.getImage(R.buttons.next_18788).setRate(0.85f).addClicAction()
                        .setPosition(getWidth(), 240).show();
                img_next.addAction(sequence(moveTo(820,240,1, Interpolation.swing)));
                img_next.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        playStep(5);
                    }
                });
            }break;
            // Step 5: new background and table cloth. A bowl arcs in from the left and the water
            // jug from the right. Dragging the jug left of the middle pours water until the water
            // layer reaches full size.
            case 5:
            {
                game.var3dListener.changeBannerPosition(false);
                img_background.setDrawable(game.getDrawable(R.background.bg_18826));
                Image img_table_cloth=game.getImage(R.image.table_cloth_18805).touchOff()
                        .setPosition(50, 50).show();
                
                // The bowl is centred vertically on the cloth and starts at a negative x. With the
                // origin centred, the parabola target of cloth centre minus origin puts the bowl's
                // centre on the cloth's centre.
                final Image img_bowl5=game.getImage(R.image.bowl_18799).touchOff()
                        .setPosition(-self().getWidth(), img_table_cloth.getY(Align.center),Align.center).setOrigin(Align.center).show();
                img_bowl5.addAction(sequence(Vctions.parabolaTo(img_table_cloth.getX(Align.center)-img_bowl5.getOriginX(),
                        img_table_cloth.getY(Align.center)-img_bowl5.getOriginY(),0.6f)));

                // Unlike step 2, the drag listener is attached while the jug is still arcing in.
                // Its home point (610,180) equals the arc's target.
                final Image jag5_1= game.getImage(R.image.water_jag_1).setPosition(getWidth(), 180).show();
                jag5_1.addAction(sequence(Vctions.parabolaTo(610, 180, 0.6f)));
                addMoveListener(jag5_1, new Vector2(610, 180));

                jag5_1.addAction(forever(sequence(delay(0.02f, run(new Runnable() {
                    @Override
                    public void run() {
                        // Same left-of-middle test and one-shot teardown as step 1, using the
                        // click_4 sound.
                        if (jag5_1.getX()<game.WIDTH/2){
                            game.playSound(R.music.click_4);
                            jag5_1.clearActions();
                            jag5_1.clearListeners();
                            
                            playStar(jag5_1.getX(Align.center),jag5_1.getY(Align.center));
                            final Image jag5_2 = game.getImage(R.image.water_jag_2).setOrigin(Align.center).
                                    setPosition(jag5_1).show(game.getStage());
                            jag5_1.remove();

                            // Water layer centred on the bowl at scale 0. When its growth
                            // finishes, it ends the pour; the jug itself has no timer.
                            final Image img_water_in5 = game.getImage(R.image.water_in_bowl_18804).setOrigin(Align.center).
                                    setPosition(img_bowl5.getX(Align.center), img_bowl5.getY(Align.center),Align.center).setScale(0).touchOff().show(game.getStage());

                            jag5_2.addAction(sequence(Vctions.parabolaTo(330, 330, 0.5f),
                                    rotateTo(50,0.4f),Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    game.playSound(R.music.water_pouring);
                                    jag5_2.addAction(forever(sequence(delay(0.02f),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (int i = 0; i < 10; i++) {
                                                float x=jag5_2.getX()-25;
                                                float y=jag5_2.getY()+110;
                                                // Drops land within 20 px either side of the bowl
                                                // centre and up to 10 px below it. There is no
                                                // water-level test here, so each drop lives until
                                                // its parabola ends.
                                                float x2=img_bowl5.getX(Align.center)+MathUtils.random(-20,20);
                                                float y2=img_bowl5.getY(Align.center)-MathUtils.random(10);
                                                final Image img_water= game.getImage(R.sprite.dot_white).touchOff()
                                                        .setColor(Color.valueOf("5bbef0")).setOrigin(Align.center).
                                                        setPosition(x,y,Align.center).setScale(0.5f).show(game.getStage());
                                                img_water.addAction(sequence(Vctions.parabolaTo(x2-img_water.getOriginX(), y2-img_water.getOriginY(),
                                                        1, 1), removeActor()));
                                            }
                                        }
                                    }))));
                                    // One second after pouring starts, the layer grows to full
                                    // size over 4 s. Then the jug's actions are cleared, which
                                    // stops the drops, and the jug leaves past the right edge. The
                                    // glue arcs in to (640,180), where step 6 rebuilds it.
                                    img_water_in5.addAction(sequence(delay(1),scaleTo(1,1,4),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            jag5_2.clearActions();
                                            jag5_2.addAction(sequence(moveTo(getWidth() + jag5_2.getWidth(), jag5_2.getY(), 0.6f, Interpolation.swing)));

                                            final Button btn_glue = game.getButton(R.image.glue).setPosition(getWidth(), 180).show(game.getStage());
                                            // The cap is a child of the glue button, with its x
                                            // set from half the button width minus half of
                                            // self().getWidth(). It therefore travels with the
                                            // button.
                                            game.getImage(R.image.glue_cap).setX(btn_glue.getWidth() / 2 - self().getWidth() / 2).show(btn_glue);
                                            playGoodSound();
                                            btn_glue.addAction(sequence(Vctions.parabolaTo(640, 180, 0.7f),Actions.run(new Runnable() {
                                                @Override
                                                public void run() {


                                                    playStep(6);
                                                }
                                            })));
                                        }
                                    })));
                                }
                            })));
                        }
                    }
                })))));
            }break;
            // Step 6: the bowl and its water are redrawn as static images. Dragging the glue to
            // the left half pours white drops while a glue layer grows over the water.
            case 6:
            {
                Image img_table_cloth=game.getImage(R.image.table_cloth_18805).touchOff()
                        .setPosition(50, 50).show();
                
                final Image img_bowl6=game.getImage(R.image.bowl_18799).touchOff()
                        .setPosition(img_table_cloth.getX(Align.center), img_table_cloth.getY(Align.center),Align.center).setOrigin(Align.center).show();
                final Image img_water_in6= game.getImage(R.image.water_in_bowl_18804).setOrigin(Align.center).
                        setPosition(img_bowl6.getX(Align.center),img_bowl6.getY(Align.center),Align.center).touchOff().show();

                final Button btn_glue6=game.getButton(R.image.glue).setPosition(640, 180).show();
                game.getImage(R.image.glue_cap).setX(btn_glue6.getWidth()/2-self().getWidth()/2).show(btn_glue6);
                // Home point (640,180) matches where step 5 parked the glue.
                addMoveListener(btn_glue6, new Vector2(640, 180));

                btn_glue6.addAction(forever(sequence(delay(0.02f, run(new Runnable() {
                    @Override
                    public void run() {
                        if (btn_glue6.getX()<game.WIDTH/2){
                            game.playSound(R.music.Button1);
                            btn_glue6.clearActions();
                            btn_glue6.clearListeners();
                            
                            playStar(btn_glue6.getX(Align.center),btn_glue6.getY(Align.center));
                            final Image glue6 = game.getImage(R.image.glue).setOrigin(Align.center).
                                    setPosition(btn_glue6).show(game.getStage());
                            btn_glue6.remove();

                            // Glue layer at scale 0, centred on the bowl, shown over the static
                            // water layer. Its growth drives the end of this step.
                            final Image img_water_in6 = game.getImage(R.image.glue_in_bowl).setOrigin(Align.center).
                                    setPosition(img_bowl6.getX(Align.center), img_bowl6.getY(Align.center),Align.center).setScale(0).touchOff().show(game.getStage());

                            // The glue arcs to (330,300) and tilts to 120 degrees, much steeper
                            // than the jug's 50, before the stream starts.
                            glue6.addAction(sequence(Vctions.parabolaTo(330, 300, 0.5f),
                                    rotateTo(120,0.4f),Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    game.playSound(R.music.thickliquidpour2);
                                    glue6.addAction(forever(sequence(delay(0.02f),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (int i = 0; i < 10; i++) {
                                                float x=glue6.getX()-60;
                                                float y=glue6.getY()+70;
                                                // A narrow stream: targets vary only 2 px either
                                                // side of the bowl centre, and each drop takes a
                                                // parabola with the arguments 0.5 and 0.7. No colour
                                                // is set, so the drops stay white.
                                                float x2=img_bowl6.getX(Align.center)+MathUtils.random(-2,2);
                                                float y2=img_bowl6.getY(Align.center)-MathUtils.random(10);
                                                final Image img_water= game.getImage(R.sprite.dot_white).touchOff()
                                                        .setOrigin(Align.center).setPosition(x,y,Align.center).setScale(0.5f).show(game.getStage());
                                                img_water.addAction(sequence(Vctions.parabolaTo(x2-img_water.getOriginX(), y2-img_water.getOriginY(),
                                                        0.5f, 0.7f), removeActor()));
                                            }
                                        }
                                    }))));
                                    // The layer waits 0.7 s after the pour begins, then grows over
                                    // 3 s. Completion clears the glue's actions, sends it off the
                                    // right edge, and brings the shaving foam can to (640,180) for
                                    // step 7.
                                    img_water_in6.addAction(sequence(delay(0.7f),scaleTo(1,1,3),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            glue6.clearActions();
                                            glue6.addAction(sequence(moveTo(getWidth() + glue6.getWidth(), glue6.getY(), 0.6f, Interpolation.swing)));

                                            final Button btn_shavig = game.getButton(R.image.shavig_foam_1).setPosition(getWidth(), 180).show(game.getStage());
                                            playGoodSound();
                                            btn_shavig.addAction(sequence(Vctions.parabolaTo(640, 180, 0.7f),Actions.run(new Runnable() {
                                                @Override
                                                public void run() {


                                                    playStep(7);
                                                }
                                            })));
                                        }
                                    })));
                                }
                            })));
                        }
                    }
                })))));

            }break;
            // Step 7: water and glue are redrawn as static images. The foam can is dragged left of
            // the middle and sprays foam blobs for about 2.7 s while the foam layer grows. Then
            // the toothpaste arrives.
            case 7:
            {
                Image img_table_cloth=game.getImage(R.image.table_cloth_18805).touchOff()
                        .setPosition(50, 50).show();
                
                final Image img_bowl7=game.getImage(R.image.bowl_18799).touchOff()
                        .setPosition(img_table_cloth.getX(Align.center), img_table_cloth.getY(Align.center),Align.center).setOrigin(Align.center).show();
                Image img_water_in7_1= game.getImage(R.image.water_in_bowl_18804).setOrigin(Align.center).
                        setPosition(img_bowl7.getX(Align.center),img_bowl7.getY(Align.center),Align.center).touchOff().show();
                Image img_glue_in7_2= game.getImage(R.image.glue_in_bowl).setOrigin(Align.center).
                        setPosition(img_bowl7.getX(Align.center),img_bowl7.getY(Align.center),Align.center).touchOff().show(game.getStage());

                final Image img_shavig7=game.getImage(R.image.shavig_foam_1).setPosition(640, 180).show(game.getStage());
                // Home point taken from the can's own start, (640,180).
                addMoveListener(img_shavig7, new Vector2(img_shavig7.getX(), img_shavig7.getY()));

                img_shavig7.addAction(forever(sequence(delay(0.02f, run(new Runnable() {
                    @Override
                    public void run() {
                        if (img_shavig7.getX()<game.WIDTH/2){
                            game.playSound(R.music.click_2);
                            img_shavig7.clearActions();
                            img_shavig7.clearListeners();
                            
                            playStar(img_shavig7.getX(Align.center),img_shavig7.getY(Align.center));
                            final Image shavig7 = game.getImage(R.image.shavig_foam_1).setOrigin(Align.center).
                                    setPosition(img_shavig7).show(game.getStage());
                            img_shavig7.remove();

                            final Image img_water_in7_3 = game.getImage(R.image.shavig_foam_bowl).setOrigin(Align.center).
                                    setPosition(img_bowl7.getX(Align.center), img_bowl7.getY(Align.center),Align.center).setScale(0).touchOff().show(game.getStage());

                            // After a quick 0.2 s arc to (410,280), a 70 degree tilt and a 0.5 s
                            // pause, the can's drawable switches to shavig_foam_2 and spraying
                            // starts.
                            shavig7.addAction(sequence(Vctions.parabolaTo(410, 280, 0.2f),
                                    rotateTo(70,0.4f),delay(0.5f),Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    game.playSound(R.music.spray);
                                    shavig7.setDrawable(game.getDrawable(R.image.shavig_foam_2));
                                    // One foam blob every 0.3 s, much slower than the drop
                                    // streams. Each blob is a copy of the bowl foam image at scale
                                    // 0.4. It starts 70 px left of and 140 px above the can's
                                    // corner and lands at the bowl centre.
                                    shavig7.addAction(forever(sequence(delay(0.3f),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            float x=shavig7.getX()-70;
                                            float y=shavig7.getY()+140;
                                            float x2=img_bowl7.getX(Align.center)+MathUtils.random(-2,2);
                                            float y2=img_bowl7.getY(Align.center)-MathUtils.random(10);
                                            final Image img_water= game.getImage(R.image.shavig_foam_bowl).touchOff()
                                                    .setOrigin(Align.center).setPosition(x,y,Align.center).setScale(0.4f).show(game.getStage());
                                            img_water.addAction(sequence(Vctions.parabolaTo(x2-img_water.getOriginX(), y2-img_water.getOriginY(),
                                                    2, 0.7f), removeActor()));
                                        }
                                    }))));
                                    // A 0.7 s wait plus 2 s of growth. Then the can leaves and the
                                    // toothpaste arcs to (570,180), the spot step 8 uses.
                                    img_water_in7_3.addAction(sequence(delay(0.7f),scaleTo(1,1,2),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            shavig7.clearActions();
                                            shavig7.addAction(sequence(moveTo(getWidth() + shavig7.getWidth(), shavig7.getY(), 0.6f, Interpolation.swing)));

                                            final Image toothpaste = game.getImage(R.image.toothpaste_1).setPosition(getWidth(), 180).show(game.getStage());
                                            playGoodSound();
                                            toothpaste.addAction(sequence(Vctions.parabolaTo(570, 180, 0.7f),Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    playStep(8);
                                                }
                                            })));
                                        }
                                    })));
                                }
                            })));
                        }
                    }
                })))));
            }break;
            // Step 8: water, glue and foam are redrawn as static images. Dragging the toothpaste
            // left makes the tube sweep across the bowl trailing a strand. Afterwards the mixing
            // spoon arrives.
            case 8:
            {
                Image img_table_cloth=game.getImage(R.image.table_cloth_18805).touchOff()
                        .setPosition(50, 50).show();
                
                final Image img_bowl8=game.getImage(R.image.bowl_18799).touchOff()
                        .setPosition(img_table_cloth.getX(Align.center), img_table_cloth.getY(Align.center),Align.center).setOrigin(Align.center).show();
                Image img_water_in8_1= game.getImage(R.image.water_in_bowl_18804).setOrigin(Align.center).
                        setPosition(img_bowl8.getX(Align.center),img_bowl8.getY(Align.center),Align.center).touchOff().show();
                Image img_glue_in8_2= game.getImage(R.image.glue_in_bowl).setOrigin(Align.center).
                        setPosition(img_bowl8.getX(Align.center),img_bowl8.getY(Align.center),Align.center).touchOff().show();
                Image img_shavigFoam8_3= game.getImage(R.image.shavig_foam_bowl).setOrigin(Align.center).
                        setPosition(img_bowl8.getX(Align.center),img_bowl8.getY(Align.center),Align.center).touchOff().show();

                final Image img_toothpaste8=game.getImage(R.image.toothpaste_1).setPosition(570, 180).show();
                addMoveListener(img_toothpaste8, new Vector2(img_toothpaste8.getX(), img_toothpaste8.getY()));

                img_toothpaste8.addAction(forever(sequence(delay(0.02f, run(new Runnable() {
                    @Override
                    public void run() {
                        if (img_toothpaste8.getX()<game.WIDTH/2){
                            game.playSound(R.music.click_6);
                            img_toothpaste8.clearActions();
                            img_toothpaste8.clearListeners();
                            
                            playStar(img_toothpaste8.getX(Align.center),img_toothpaste8.getY(Align.center));
                            final Image toothpaste8 = game.getImage(R.image.toothpaste_1).setOrigin(Align.center).
                                    setPosition(img_toothpaste8).show(game.getStage());
                            img_toothpaste8.remove();

                            // Toothpaste layer placed 20 px left of and 10 px above the bowl
                            // centre. It stays hidden until squeezing starts and then appears at
                            // once rather than growing.
                            final Image img_water_in8_4 = game.getImage(R.image.toothpaste_layer).setOrigin(Align.center).
                                    setPosition(img_bowl8.getX(Align.center)-20, img_bowl8.getY(Align.center)+10,Align.center).setVisible(false).touchOff().show(game.getStage());

                            // The tube is raised so it draws over the bowl layers shown via
                            // game.getStage().
                            toothpaste8.toFront();

                            // The tube arcs to (120,250), tilts to 20 degrees and pauses 0.5 s. It
                            // then swaps to toothpaste_2 and reveals the layer.
                            toothpaste8.addAction(sequence(Vctions.parabolaTo(120, 250, 0.4f),
                                    rotateTo(20, 0.4f),delay(0.5f),Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    game.playSound(R.music.creamsound);
                                    toothpaste8.setDrawable(game.getDrawable(R.image.toothpaste_2));
                                    img_water_in8_4.setVisible(true);
                                    toothpaste8.addAction(forever(sequence(delay(0.02f),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Every 0.02 s a dot appears 60 px right of and 5 px
                                            // below the tube's corner. It slides in 0.3 s to 30 px
                                            // right of and 30 px below that corner. The dots
                                            // follow the moving tube and read as a strand.
                                            float x=toothpaste8.getX()+60;
                                            float y=toothpaste8.getY()-5;
                                            float x2=toothpaste8.getX()+30+MathUtils.random(-1,1);
                                            float y2=toothpaste8.getY()-30;
                                            final Image img_water= game.getImage(R.sprite.dot_white).touchOff()
                                                    .setOrigin(Align.center).setPosition(x,y,Align.center).setScale(1).show(game.getStage());
                                            toothpaste8.toFront();
                                            img_water.addAction(sequence(Vctions.moveToAligned(x2-img_water.getOriginX(), y2-img_water.getOriginY(),
                                                    Align.center, 0.3f), removeActor()));
                                        }
                                    }))));
                                    // Meanwhile the tube travels over 2 s to 70 px left of the
                                    // layer's right edge and 10 px above its top. After 0.3 s its
                                    // actions are cleared, which ends the strand, and it leaves to
                                    // the right.
                                    toothpaste8.addAction(sequence(moveTo(img_water_in8_4.getRight()-70, img_water_in8_4.getTop()+10,2),delay(0.3f),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            toothpaste8.clearActions();
                                            toothpaste8.addAction(sequence(moveTo(getWidth() + (toothpaste8.getWidth()/2), toothpaste8.getY(), 1, Interpolation.swing)));

                                            // The mixing spoon arcs to (570,180), where step 9
                                            // builds its two-frame spoon.
                                            final Image img_spoonMix8 = game.getImage(R.image.spoon_mix).setPosition(getWidth(), 180).show(game.getStage());
                                            playGoodSound();
                                            img_spoonMix8.addAction(sequence(Vctions.parabolaTo(570, 180, 0.7f),Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    playStep(9);
                                                }
                                            })));
                                        }
                                    })));
                                }
                            })));
                        }
                    }
                })))));


            }break;
            // Step 9: the player stirs the mix with a two-frame spoon inside the bowl's bounds.
            // Each drag turns the bowl slightly, and every 31 random hits advance the mix image.
            // Step 10 follows the fourteenth advance.
            case 9:
            {
                // Both shared counters restart: index tracks the mix stage and number counts hits
                // toward the next stage.
                index=0;
                number=0;
                Image img_table_cloth=game.getImage(R.image.table_cloth_18805).touchOff()
                        .setPosition(50, 50).show();

                final Image img_bowl=game.getImage(R.image.bowl_18799).touchOff()
                        .setPosition(img_table_cloth.getX(Align.center), img_table_cloth.getY(Align.center),Align.center).setOrigin(Align.center).show();
                // The bowl contents are a touch-off button with transform on. It holds the glue,
                // foam and toothpaste layers as centred children, so rotateBy turns them all
                // around the button's centred origin.
                final Button btn_water_in9= game.getButton(R.image.water_in_bowl_18804).setOrigin(Align.center).
                        setPosition(img_bowl.getX(Align.center), img_bowl.getY(Align.center),Align.center).touchOff().show();
                btn_water_in9.setTransform(true);

                @SuppressWarnings("UnusedDeclaration")
                final Mix img_glue_in8_2= game.getUI(Mix.class,R.image.glue_in_bowl).setOrigin(Align.center).
                        setPosition(btn_water_in9.getWidth() / 2, btn_water_in9.getHeight() / 2, Align.center).touchOff().show(btn_water_in9);
                final Mix img_water_in9_3= game.getUI(Mix.class,R.image.shavig_foam_bowl).setOrigin(Align.center).
                        setPosition(btn_water_in9.getWidth() / 2, btn_water_in9.getHeight() / 2,Align.center).touchOff().show(btn_water_in9);
                final Image img_water_in9_4= game.getImage(R.image.toothpaste_layer).setOrigin(Align.center).
                        setPosition(btn_water_in9.getWidth() / 2 - 20, btn_water_in9.getHeight() / 2 + 10,Align.center).touchOff().show(btn_water_in9);

                // The ActorNumber is built from spoon_mix then spoon_mix_1. The listener sets
                // number 1 while a touch that began on the spoon is held and 0 on release.
                TextureRegion[] regions={game.getTextureRegion(R.image.spoon_mix),
                                         game.getTextureRegion(R.image.spoon_mix_1)};
                final ActorNumber spoon9=game.getUI(new ActorNumber(regions)).setOrigin(Align.center).setPosition(570,180).show();
                spoon9.setNumber(0);

                // Invisible box with the size and position of the bowl button. limit keeps the
                // spoon inside it.
                final Image img_rect9=game.getImage(149,80).setAlpha(0).setSize(btn_water_in9).setPosition(btn_water_in9).show();

                addListener(new InputListener(){

                    private boolean isTarget=false;

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Only touches that start on the spoon stir. Every touch still returns
                        // true so its drags reach this root listener.
                        if (event.getTarget() == spoon9){
                            isTarget=true;
                            limit(event);
                            spoon9.setNumber(1);
                        }
                        return true;
                    }
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        if (isTarget) {
                            playPulseSound(R.music.SLIME2_18968,40);
                            limit(event);
                            spoon9.setNumber(1);
                            // Each drag turns the bowl 0.75 degrees, so a full turn takes 480 drag
                            // events. The angle reached is handed to step 10.
                            btn_water_in9.rotateBy(0.75f);
                        }
                    }

                    // Puts the spoon's lower-left corner 70 px left of and below the touch,
                    // clamped to the box. For a box at x=100 with width 300: a touch at 200 gives
                    // 130, and a touch at 150 (below 170) gives 100. A touch at 360 (past 345)
                    // gives 290, which is 110 px left of the right edge. The vertical limits work
                    // the same way, using 70 at the bottom and 55 and 110 at the top.
                    private void limit(InputEvent event) {

                        if (event.getStageX()>img_rect9.getRight()-55)
                            spoon9.setX(img_rect9.getRight()-110);
                        else if (event.getStageX()<img_rect9.getX()+70)
                            spoon9.setX(img_rect9.getX());
                        else
                            spoon9.setX(event.getStageX()-70);

                        if (event.getStageY()<img_rect9.getY()+70)
                            spoon9.setY(img_rect9.getY());
                        else if (event.getStageY()>img_rect9.getTop()-55)
                            spoon9.setY(img_rect9.getTop()-110);
                        else
                            spoon9.setY(event.getStageY()-70);

                        // MathUtils.random(2) returns 0, 1 or 2, so a call hits one time in three,
                        // and each hit sends a splash up from the bowl centre. After the 31st hit,
                        // number resets and index advances. The 14 stages need 434 hits, about
                        // 1300 limit calls on average.
                        if (MathUtils.random(2)==0) {
                            playWatermix2(btn_water_in9.getX(Align.center), btn_water_in9.getY(Align.center));

                            number++;
                            if (number>30){
                                number=0;
                                index++;
                                // Stage table: 1 fades the toothpaste layer out over 1 s, and 2
                                // and 3 show mix__2 and mix__3. Stages 4 to 10 alternate mix__4
                                // and mix__3. Stages 11, 12 and 13 show mix__5, mix__7 and mix__6,
                                // and 14 ends the stirring. Every region change re-centres the
                                // foam Mix on the button.
                                switch (index){
                                    case 1:{
                                        img_water_in9_4.addAction(alpha(0, 1));
                                    }break;
                                    case 2:{
                                        img_water_in9_3.setRegion(R.image.mix__2);
                                        img_water_in9_3.setPosition(btn_water_in9.getWidth() / 2, btn_water_in9.getHeight() / 2,Align.center);
                                    }break;
                                    case 3:{
                                        img_water_in9_3.setRegion(R.image.mix__3);
                                        img_water_in9_3.setPosition(btn_water_in9.getWidth() / 2, btn_water_in9.getHeight() / 2,Align.center);
                                    }break;
                                    case 4:{
                                        img_water_in9_3.setRegion(R.image.mix__4);
                                        img_water_in9_3.setPosition(btn_water_in9.getWidth() / 2, btn_water_in9.getHeight() / 2, Align.center);
                                    }break;
                                    case 5:{
                                        img_water_in9_3.setRegion(R.image.mix__3);
                                        img_water_in9_3.setPosition(btn_water_in9.getWidth() / 2, btn_water_in9.getHeight() / 2,Align.center);
                                    }break;
                                    case 6:{
                                        img_water_in9_3.setRegion(R.image.mix__4);
                                        img_water_in9_3.setPosition(btn_water_in9.getWidth() / 2, btn_water_in9.getHeight() / 2, Align.center);
                                    }break;
                                    case 7:{
                                        img_water_in9_3.setRegion(R.image.mix__3);
                                        img_water_in9_3.setPosition(btn_water_in9.getWidth() / 2, btn_water_in9.getHeight() / 2,Align.center);
                                    }break;
                                    case 8:{
                                        img_water_in9_3.setRegion(R.image.mix__4);
                                        img_water_in9_3.setPosition(btn_water_in9.getWidth() / 2, btn_water_in9.getHeight() / 2,Align.center);
                                    }break;
                                    case 9:{
                                        img_water_in9_3.setRegion(R.image.mix__3);
                                        img_water_in9_3.setPosition(btn_water_in9.getWidth() / 2, btn_water_in9.getHeight() / 2,Align.center);
                                    }break;
                                    case 10:{
                                        img_water_in9_3.setRegion(R.image.mix__4);
                                        img_water_in9_3.setPosition(btn_water_in9.getWidth() / 2, btn_water_in9.getHeight() / 2,Align.center);
                                    }break;
                                    case 11:{
                                        img_water_in9_3.setRegion(R.image.mix__5);
                                        img_water_in9_3.setPosition(btn_water_in9.getWidth() / 2, btn_water_in9.getHeight() / 2,Align.center);
                                    }break;
                                    case 12:{
                                        img_water_in9_3.setRegion(R.image.mix__7);
                                        img_water_in9_3.setPosition(btn_water_in9.getWidth() / 2, btn_water_in9.getHeight() / 2,Align.center);
                                    }break;
                                    case 13:{
                                        img_water_in9_3.setRegion(R.image.mix__6);
                                        img_water_in9_3.setPosition(btn_water_in9.getWidth() / 2, btn_water_in9.getHeight() / 2,Align.center);
                                    }break;
                                    case 14:{
                                        // Finish: root listeners are dropped and touch focus is
                                        // cancelled, so the drag in progress stops reaching the
                                        // stirring code. The spoon slides off over 2 s. A full cup
                                        // with setIsRight(true) then arcs to (570,180) and waits 1
                                        // s before step 10 starts.
                                        getRoot().clearListeners();
                                        playStar2();
                                        game.getStage().cancelTouchFocus();
                                        playGoodSound();
                                        spoon9.addAction(sequence(
                                                moveTo(getWidth() + (spoon9.getWidth()/2), spoon9.getY(), 2, Interpolation.swing),run(new Runnable() {
                                            @Override
                                            public void run() {

                                                final Cup cup7 = game.getUI(Cup.class).setPosition(getWidth(), 180).show(game.getStage());
                                                cup7.setIsRight(true);
                                                cup7.setWaterFull();
                                                cup7.addAction(sequence(Vctions.parabolaTo(570, 180, 0.7f),delay(1),Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // getRotation() autoboxes to a Float, which step 10
                                                        // unboxes with a float cast. Step 10 applies the
                                                        // angle to the mix child, not to the button, so the
                                                        // pattern keeps its angle while the button starts
                                                        // unrotated.
                                                        playStep(10, btn_water_in9.getRotation());
                                                    }
                                                })));
                                            }
                                        })));
                                    }break;
                                }
                            }
                        }
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        isTarget=false;
                        // Release returns the spoon to (570,180) with its resting frame, whether
                        // or not the touch began on it.
                        spoon9.setPosition(570,180);
                        spoon9.setNumber(0);
                    }
                });
            }break;
            // Step 10: the stirred bowl is redrawn with the mix child turned by args[0]. Dragging
            // the full cup left pours borax into the bowl. Cloth, bowl and contents are then
            // grouped, pulsed and centred, and a hand slides up before step 11.
            case 10:
            {
                Image img_table_cloth10=game.getImage(R.image.table_cloth_18805).touchOff()
                        .setPosition(50, 50).show();
                
                final Image img_bowl10=game.getImage(R.image.bowl_18799).touchOff()
                        .setPosition(img_table_cloth10.getX(Align.center), img_table_cloth10.getY(Align.center),Align.center).setOrigin(Align.center).show();
                final Button btn_water_in10= game.getButton(R.image.water_in_bowl_18804).setOrigin(Align.center).
                        setPosition(img_bowl10.getX(Align.center), img_bowl10.getY(Align.center),Align.center).touchOff().show();
                btn_water_in10.setTransform(true);

                @SuppressWarnings("UnusedDeclaration")
                final Mix img_toothpaste10= game.getUI(Mix.class,R.image.glue_in_bowl).setOrigin(Align.center).
                        setPosition(btn_water_in10.getWidth() / 2, btn_water_in10.getHeight() / 2, Align.center).touchOff().show(btn_water_in10);
                // The mix child takes the angle from step 9. It is 0 when no argument is given,
                // and otherwise args[0] must be a Float.
                final Mix img_spoon10= game.getUI(Mix.class,R.image.mix__6).setOrigin(Align.center).
                        setPosition(btn_water_in10.getWidth() / 2, btn_water_in10.getHeight() / 2,Align.center).
                        setRotation(args.length > 0 ? (float) args[0] : 0).touchOff().show(btn_water_in10);


                final Cup cup10 = game.getUI(Cup.class).setPosition(570, 180).setOrigin(Align.center).show(game.getStage());
                cup10.setIsRight(true);
                cup10.setWaterFull();

                // Home point is the cup's start, (570,180), which matches where step 9 parked it.
                addMoveListener(cup10, new Vector2(cup10.getX(), cup10.getY()));

                // Kept so the final callback can pass the same angle on to step 11.
                final float angle=args.length > 0 ? (float) args[0] : 0;



                cup10.addAction(forever(sequence(delay(0.02f,run(new Runnable() {
                    @Override
                    public void run() {


                        // On crossing, the cup is swapped for cup10_2 and removed. Only actors
                        // still on a stage are acted, so this poll stops with it.
                        if (cup10.getX()<game.WIDTH/2){
                            game.playSound(R.music.click_7);
                            
                            playStar(cup10.getX(Align.center),cup10.getY(Align.center));

                            final Cup cup10_2 = game.getUI(Cup.class).setPosition(cup10).setOrigin(Align.center).show(game.getStage());
                            cup10.remove();
                            cup10_2.setIsRight(true);
                            cup10_2.setWaterFull();

                            // Borax layer added as a child of the bowl button at its centre, at
                            // scale 0, so it shares the button's transform.
                            final Image img_water_in10_4 = game.getImage(R.image.borax_mix).setOrigin(Align.center).
                                    setPosition(btn_water_in10.getWidth() / 2, btn_water_in10.getHeight() / 2,Align.center).setScale(0).touchOff().show(btn_water_in10);

                            cup10_2.addAction(sequence(Vctions.parabolaTo(250, 350, 0.4f),
                                    rotateTo(76,0.4f),Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    game.playSound(R.music.water_pouring);
                                    img_water_in10_4.setVisible(true);
                                    cup10_2.playBack();
                                    cup10_2.addAction(forever(sequence(delay(0.02f),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Every 0.02 s one dot leaves the cup's corner, offset
                                            // by 10 and 30 px. It lands on the borax layer's
                                            // centre, computed as the button's position plus the
                                            // child's centre inside it, with up to 1 px of spread.
                                            float x=cup10_2.getX()+10;
                                            float y=cup10_2.getY()+30;
                                            float x2=btn_water_in10.getX()+img_water_in10_4.getX(Align.center)+MathUtils.random(-1,1);
                                            float y2=btn_water_in10.getY()+img_water_in10_4.getY(Align.center);
                                            final Image img_water= game.getImage(R.sprite.dot_white).touchOff()
                                                    .setOrigin(Align.center).setPosition(x,y,Align.center).setScale(1).show(game.getStage());
                                            img_water.addAction(sequence(Vctions.parabolaTo(x2-img_water.getOriginX(), y2-img_water.getOriginY(),
                                                    1, 1), removeActor()));
                                        }
                                    }))));
                                    // One second after pouring starts, the borax layer grows to
                                    // full size over 3 s. Then the cup's actions are cleared,
                                    // which stops the dots, and the cup leaves over 2 s.
                                    img_water_in10_4.addAction(sequence(delay(1),scaleTo(1,1,3),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            cup10_2.clearActions();
                                            cup10_2.addAction(sequence(moveTo(getWidth() + cup10_2.getWidth() / 2, cup10_2.getY(), 2, Interpolation.swing)));


                                            // A group the size of the cloth takes the cloth's
                                            // place. The cloth goes to (0,0) inside it, and the
                                            // bowl and contents go to the cloth's centre. The
                                            // layout looks unchanged but can now scale and move as
                                            // one, because addActor moves each actor out of its
                                            // old parent.
                                            final Group gro_cup=game.getGroup().setSize(img_table_cloth10).setOrigin(Align.center).
                                                    setPosition(img_table_cloth10).show(game.getStage());
                                            // Keeps the departing cup drawn above the new group.
                                            cup10_2.toFront();
                                            img_table_cloth10.setPosition(0, 0);
                                            gro_cup.addActor(img_table_cloth10);
                                            img_bowl10.setPosition(img_table_cloth10.getWidth() / 2, img_table_cloth10.getHeight() / 2, Align.center);
                                            gro_cup.addActor(img_bowl10);
                                            btn_water_in10.setPosition(img_table_cloth10.getWidth() / 2, img_table_cloth10.getHeight() / 2,Align.center);
                                            gro_cup.addActor(btn_water_in10);

                                            // The group pulses to 1.2 and back. Its centre then
                                            // moves in 0.7 s to the stage's horizontal middle,
                                            // where step 11 places its cloth.
                                            gro_cup.addAction(sequence(
                                                    scaleTo(1.2f,1.2f,0.2f),scaleTo(1,1,0.3f),
                                                    moveToAligned(getWidth()/2, gro_cup.getY(Align.center), Align.center, 0.7f),Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    playGoodSound();
                                                    // The hand starts below the bottom edge with its top
                                                    // at y=0. It slides its top to the group's centre,
                                                    // the spot step 11 uses for its hand, before the
                                                    // step changes.
                                                    Image img_hand10 = game.getImage(R.image.hand_2).setPosition(getWidth()/2, 0, Align.top)
                                                            .show(game.getStage());
                                                    img_hand10.addAction(sequence(moveToAligned(gro_cup.getX(Align.center), gro_cup.getY(Align.center), Align.top, 0.4f),Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            playStep(11, angle);
                                                        }
                                                    })));
                                                }
                                            })));
                                        }
                                    })));
                                }
                            })));
                        }
                    }
                })))));
            }break;
            // Step 11: the player kneads with the hand. The hand drags within the bowl's area,
            // each drag turns the bowl 0.75 degrees and adds one to number, and every 81 drags
            // advance index. The 13th advance ends kneading.
            case 11:{
                index=0;
                number=0;
                Image img_table_cloth=game.getImage(R.image.table_cloth_18805).touchOff()
                        .setPosition(getWidth()/2, 50, Align.bottom).show();

                final Image img_bowl=game.getImage(R.image.bowl_18799).touchOff()
                        .setPosition(img_table_cloth.getX(Align.center), img_table_cloth.getY(Align.center),Align.center).setOrigin(Align.center).show();
                final Button btn_water_in11= game.getButton(R.image.water_in_bowl_18804).setOrigin(Align.center).
                        setPosition(img_bowl.getX(Align.center), img_bowl.getY(Align.center),Align.center).touchOff().show();
                btn_water_in11.setTransform(true);

                @SuppressWarnings("UnusedDeclaration")
                final Mix img_glue_in11_2= game.getUI(Mix.class,R.image.glue_in_bowl).setOrigin(Align.center).
                        setPosition(btn_water_in11.getWidth() / 2, btn_water_in11.getHeight() / 2, Align.center).touchOff().show(btn_water_in11);
                // The mix child repeats step 10's angle, taken from args[0] as a Float.
                final Mix img_water_in11_3=game.getUI(Mix.class,R.image.mix__6).setOrigin(Align.center).
                        setPosition(btn_water_in11.getWidth() / 2, btn_water_in11.getHeight() / 2,Align.center).
                        setRotation(args.length > 0 ? (float) args[0] : 0).touchOff().show(btn_water_in11);
                // The borax layer starts at full size over the mix. Stage 1 fades it out.
                final Image img_water_in11_4= game.getImage(R.image.borax_mix).setOrigin(Align.center).
                        setPosition(btn_water_in11.getWidth() / 2, btn_water_in11.getHeight() / 2,Align.center).touchOff().show(btn_water_in11);

                // The hand hangs by its top from the cloth's centre, where step 10's hand stopped.
                final Image img_hand11= game.getImage(R.image.hand_2).setPosition(img_table_cloth.getX(Align.center), img_table_cloth.getY(Align.center),Align.top).show();
                img_hand11.addListener(new InputListener(){
                    private float starX;
                    private float starY;

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // x and y are local to the hand. Because the hand moves with the finger,
                        // each drag's x-starX is the movement since the previous event, and the
                        // grab point stays under the finger.
                        starX=x;
                        starY=y;
                        return true;
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        img_hand11.moveBy(x-starX,y-starY);

                        // The hand stays horizontally within the bowl button's left and right
                        // edges. Its top stays between 200 px above the button's bottom and the
                        // button's top.
                        if (img_hand11.getX()<btn_water_in11.getX()){
                            img_hand11.setX(btn_water_in11.getX());
                        }else if (img_hand11.getRight()>btn_water_in11.getRight()){
                            img_hand11.setX(btn_water_in11.getRight(),Align.right);
                        }

                        if (img_hand11.getTop()>btn_water_in11.getTop()){
                            img_hand11.setY(btn_water_in11.getTop(),Align.top);
                        }else if (img_hand11.getTop()<btn_water_in11.getY()+200){
                            img_hand11.setY(btn_water_in11.getY()+200,Align.top);
                        }

                        btn_water_in11.rotateBy(0.75f);
                        // Unlike step 9, every drag counts here. Thirteen stages of 81 drags need
                        // 1053 drag events.
                        number++;
                        playPulseSound(R.music.SLIME2_18968,40);
                        // A splash shows on about one drag in nine, because random(8) spans 0 to
                        // 8.
                        if (MathUtils.random(8)==0)
                            playWatermix2(btn_water_in11.getX(Align.center), btn_water_in11.getY(Align.center));

                        if (number>80){
                            number=0;
                            index++;
                            // Stage table: 1 fades the borax layer. Stages 2 to 6 and 8 to 11 each
                            // turn the mix another 60 degrees. Stages 7 and 12 swap to mix__6_2
                            // and mix__7_2 and re-centre the mix. Stage 13 finishes. mix__7_2 is
                            // the region step 12 uses for filled bowls.
                            switch (index){
                                case 1:{
                                    img_water_in11_4.addAction(alpha(0, 1));
                                }break;
                                case 2:{
                                    img_water_in11_3.rotateBy(60);
                                }break;
                                case 3:{
                                    img_water_in11_3.rotateBy(60);
                                }break;
                                case 4:{
                                    img_water_in11_3.rotateBy(60);
                                }break;
                                case 5:{
                                    img_water_in11_3.rotateBy(60);
                                }break;
                                case 6:{
                                    img_water_in11_3.rotateBy(60);
                                }break;
                                case 7:{
                                    img_water_in11_3.setRegion(R.image.mix__6_2);
                                    img_water_in11_3.setPosition(btn_water_in11.getWidth() / 2, btn_water_in11.getHeight() / 2,Align.center);
                                }break;
                                case 8:{
                                    img_water_in11_3.rotateBy(60);
                                }break;
                                case 9:{
                                    img_water_in11_3.rotateBy(60);
                                }break;
                                case 10:{
                                    img_water_in11_3.rotateBy(60);
                                }break;
                                case 11:{
                                    img_water_in11_3.rotateBy(60);
                                }break;
                                case 12:{
                                    img_water_in11_3.setRegion(R.image.mix__7_2);
                                    img_water_in11_3.setPosition(btn_water_in11.getWidth() / 2, btn_water_in11.getHeight() / 2,Align.center);
                                }break;
                                case 13:{
                                    // Finish: showFullAdAndBanner for step 11, then the sound and
                                    // stars. The hand's listener is removed and touch focus
                                    // cancelled. The hand drops below the bottom edge and a next
                                    // button slides in to (820,240).
                                    showFullAdAndBanner(1,11);
                                    game.playSound(R.music.Amazingyoudidit);
                                    img_hand11.clearListeners();
                                    game.getStage().cancelTouchFocus();
                                    playStar2();
                                    img_hand11.addAction(moveToAligned(img_hand11.getX(),0,Align.topLeft,0.5f));

                                    Image img_next11=game.getImage(R.buttons.next_18788).setRate(0.85f).addClicAction()
                                            .setPosition(getWidth(), 240).show(game.getStage());
                                    img_next11.addAction(sequence(moveTo(820,240,1, Interpolation.swing)));
                                    img_next11.addListener(new ClickListener(){
                                        @Override
                                        public void clicked(InputEvent event, float x, float y) {
                                            // 0f and a new empty IntArray start step 12's rounds.
                                            // The float literal is needed because step 12 unboxes
                                            // args[0] with a float cast.
                                            playStep(12,0f,new IntArray());
                                        }
                                    });
                                }break;
                            }
                        }
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    }
                });


            }break;
            // Step 12: four small bowls and a slime bottle. Bringing the bottle within 100 px of
            // an unfilled bowl pours into that bowl. Each round rebuilds the scene and adds 0.15
            // to the rate. Rates 0, 0.15, 0.30 and 0.45 fill the four bowls, and only 0.45 passes
            // the 0.44 test that leads to step 13.
            case 12:{

                Array<Image> list=new Array<Image>();

                for (int i = 0; i < 4; i++) {
                    // Bowls sit side by side at y=90. setUserObject stores each bowl's index, 0 to
                    // 3, which is what filledBowls records.
                    Image img_level=game.getImage(R.image.bowl_18484)
                            .setPosition(5 + i * (self().getWidth() + 18), 90).setUserObject(i).show();
                    list.add(img_level);
                }
                final IntArray filledBowls;
                // filledBowls holds the bowls filled in earlier rounds. It is passed along and grows
                // by one per pour.
                if (args.length > 1)
                    filledBowls=(IntArray) args[1];
                else
                    filledBowls=new IntArray();
                // args[0] is this round's rate as a Float, or 0 when absent.
                float waterRate0=args.length > 0 ? (float) args[0] : 0;
                // Redraws earlier rounds. Each filled bowl is named "in", which excludes it from
                // the drop test. It gets the finished fill at scale 0.6, the size the pour
                // animation grows to.
                for (int i = 0; i < filledBowls.size; i++) {
                    Image img_level=list.get(filledBowls.get(i));
                    img_level.setName("in");
                    float x=img_level.getX(Align.center);
                    float y=img_level.getY(Align.center);
                    Image img_fill = game.getImage(R.image.mix__7_2).touchOff().setOrigin(Align.center).setScale(0.6f).setPosition(x-10, y,Align.center).show(game.getStage());
                }

                // The bottle is a Cup built from slime textures at (710,320). setWaterRate
                // receives this round's rate.
                final Cup bottle_12=game.getUI(new Cup(R.image.slime_18486,
                        R.image.slime_bowl_back,
                        R.image.slime_bowl_front,
                        R.image.slime_18486)).setPosition(710,320).show();
                bottle_12.setWaterRate(waterRate0);

                // Home point (710,320) is also where the bottle returns after each pour.
                addMoveListener(bottle_12,new Vector2(710,320));

                // Final copy of the rate for use inside the callbacks.
                final float rate=waterRate0;

                bottle_12.addAction(forever(sequence(delay(0.02f),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                // Polls every 0.02 s. The first bowl that is still unnamed and
                                // whose centre is within 100 px of the bottle's centre (squared
                                // distance under 10000) is chosen. The loop breaks on that match,
                                // so one drop fills exactly one bowl.
                                for (final Image img_level : list) {
                                    if (img_level.getName()==null
                                            && Vector2.dst2(img_level.getX(Align.center), img_level.getY(Align.center),
                                            bottle_12.getX(Align.center), bottle_12.getY(Align.center))<10000){

                                        game.playSound(R.music.click_11);
                                        // Adds the bowl's index to the shared IntArray, which the
                                        // next round receives.
                                        filledBowls.add((int) img_level.getUserObject());
                                        bottle_12.clearActions();
                                        bottle_12.clearListeners();
                                        
                                        playStar(img_level.getX(Align.center),img_level.getY(Align.center));
                                        // The replacement bottle gets the same rate. The original
                                        // is removed with its drag listener and poll.
                                        final Cup bottle_tmp=game.getUI(new Cup(R.image.slime_18486,
                                                R.image.slime_bowl_back,
                                                R.image.slime_bowl_front,
                                                R.image.slime_18486)).setPosition(bottle_12).show(game.getStage());
                                        bottle_tmp.setWaterRate(rate);
                                        bottle_12.remove();

                                        // The pour stream is an ActorAnimation from two regions of
                                        // image/layer_.png, looping at 0.15 s per frame and tilted
                                        // 20 degrees. It stands at the bowl's bottom centre plus
                                        // 20 px across and 10 px up. Its alpha starts at 0, so it
                                        // plays unseen until the pour.
                                        final ActorAnimation water_liquid=game.getUI(
                                                new ActorAnimation(game.getTextureRegions("image/layer_.png",2))).setOrigin(Align.center)
                                                .setRotation(20)
                                                .setPosition(img_level.getX(Align.center)+20, img_level.getY()+10, Align.bottom)
                                                .setAlpha(0).show(game.getStage());
                                        water_liquid.setPlayMode(Animation.PlayMode.LOOP);
                                        water_liquid.setFrameTime(0.15f);
                                        water_liquid.play();

                                        // Timeline: the bottle arcs so it lands 60 px right of the
                                        // bowl centre and 20 px above its top, then tilts to 72
                                        // degrees in 0.7 s. The stream appears and the fill grows
                                        // to 0.6 over 3 s. After 3 s the stream is hidden, the
                                        // bottle levels and returns to (710,320), and the next
                                        // step is chosen.
                                        bottle_tmp.addAction(sequence(
                                                Vctions.parabolaTo(img_level.getX(Align.center)+60-bottle_tmp.getOriginX(),
                                                        img_level.getTop()+20, 0.6f),
                                                rotateTo(72, 0.7f),Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        game.playSound(R.music.thickliquidpour2);

                                                        // Color.WHITE has alpha 1, so this reveals the
                                                        // stream. setColor(1,1,1,0) later hides it while it
                                                        // keeps animating.
                                                        water_liquid.setColor(Color.WHITE);

                                                        // playback receives the rate plus 0.15, which is the
                                                        // rate the next round starts with.
                                                        bottle_tmp.playback(rate+0.15f);

                                                        Image img_fill = game.getImage(R.image.mix__7_2).touchOff().setOrigin(Align.center).setScale(0).setPosition(img_level.getX(Align.center)-10, img_level.getY(Align.center),Align.center).show(game.getStage());
                                                        water_liquid.toFront();
                                                        img_fill.addAction(scaleTo(0.60f,0.60f,3));
                                                    }
                                                }),
                                                delay(3),Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        water_liquid.setColor(1,1,1,0);

                                                    }
                                                }),
                                                rotateTo(0,0.5f),
                                                moveTo(710,320,0.5f),Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Worked rounds: 0 leads to 0.15, 0.15 to 0.30 and
                                                // 0.30 to 0.45. At 0.45 the test passes, which gives
                                                // four pours, one per bowl.
                                                if (rate>0.44f){
                                                    playGoodSound();
                                                    bottle_tmp.addAction(sequence(
                                                            moveTo(getWidth()+bottle_tmp.getWidth()/2,bottle_tmp.getY(),2, Interpolation.swing),
                                                            Actions.run(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    playStep(13);
                                                                }
                                                            })
                                                    ));
                                                }else
                                                    playStep(12,rate+0.15f,filledBowls);
                                            }
                                        })));
                                        break;
                                    }
                                }
                            }
                        }))));

            }break;
            // Step 13: a coloured bottle drops over each filled bowl. Touching a bottle pours dots
            // of its colour until a liquid layer has grown. Step 14 starts after all four bottles
            // have left.
            case 13:{
                number=0;
                // The three arrays share one order, blue, green, red and yellow, and are indexed
                // by the bowl's id.
                final String[] image_bottle={R.image.bluen_bottle,R.image.green_bottle,R.image.red_bottle,R.image.yellow_bottle};
                final String[] image_liquid={R.image.bluen_liquid,R.image.green_liquid,R.image.red_liquid,R.image.yellow_liquid};
                final Color[] colors={Color.BLUE,Color.GREEN,Color.RED,Color.YELLOW};

                for (int i = 0; i < 4; i++) {
                    Image img_bowl=game.getImage(R.image.bowl_18484).setPosition(5 + i * (self().getWidth() + 18), 90).setUserObject(i)
                            .show();
                    // Redraws the slime fill in each bowl at the 0.6 scale step 12 finished with.
                    Image img_fill = game.getImage(R.image.mix__7_2).touchOff().setOrigin(Align.center).setScale(0.6f).setPosition(img_bowl.getX(Align.center)-10, img_bowl.getY(Align.center),Align.center).show();
                    final Image img_color=game.getImage(image_liquid[i]).setOrigin(Align.center).setScale(0).setPosition(img_bowl.getX(Align.center),img_bowl.getY(Align.center),Align.center).show();
                    // Each bottle starts at the stage's top edge, 30 px right of its bowl's
                    // centre. It drops with a bounce to 30 px below the bowl's top, each 0.5 s
                    // after the previous one.
                    final Image img_bottle=game.getImage(image_bottle[i]).setOrigin(Align.center).setPosition(img_bowl.getX(Align.center)+30,getHeight()).show();
                    img_bottle.addAction(sequence(delay(i*0.5f),moveTo(img_bowl.getX(Align.center)+30,img_bowl.getTop()-30,1,Interpolation.bounce)));
                    img_bottle.addListener(new InputListener(){

                        // The bowl's index, 0 to 3, selects the dot colour.
                        final int id=(int) img_bowl.getUserObject();

                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            // doit runs on the press. It clears the listener and cancels this
                            // bottle's touch focus, so later drag events do not run it again.
                            doit();
                            return true;
                        }

                        @Override
                        public void touchDragged(InputEvent event, float x, float y, int pointer) {
                            doit();
                        }

                        private void doit() {
                            img_bottle.clearListeners();
                            game.getStage().cancelTouchFocus(img_bottle);
                            img_bottle.addAction(sequence(
                                    rotateTo(150,0.7f),run(new Runnable() {
                                @Override
                                public void run() {
                                    img_bottle.addAction(forever(sequence(delay(0.1f),Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Every 0.1 s one dot of the bottle's colour falls
                                            // from near its corner to the bowl centre.
                                            // playPulseSound with limit 3 plays the drip sound on
                                            // every fourth dot.
                                            playPulseSound(R.music.dry_water_drops_zk9FxSV__AudioTrimmer,3);
                                            float x=img_bottle.getX()+2;
                                            float y=img_bottle.getY()+30;
                                            float x2=img_bowl.getX(Align.center)+MathUtils.random(-1,1);
                                            float y2=img_bowl.getY(Align.center);
                                            final Image img_water= game.getImage(R.sprite.dot_white).touchOff()
                                                    .setOrigin(Align.center).setPosition(x,y,Align.center).setScale(0.6f)
                                                    .setColor(colors[id])
                                                    .show(game.getStage());
                                            img_water.addAction(sequence(Vctions.parabolaTo(x2-img_water.getOriginX(), y2-img_water.getOriginY(),
                                                    0.5f, 1), removeActor()));
                                        }
                                    }))));
                                    // The liquid grows from 1 s after the tilt, over 3 s. Then the
                                    // bottle stops, stars burst, and after 0.3 s it leaves. number
                                    // counts departures, so step 14 waits for the fourth bottle in
                                    // any order. Several bottles may pour at once.
                                    img_color.addAction(sequence(delay(1),scaleTo(1,1,3),delay(0.2f),
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    img_bottle.clearActions();
                                                    playStar(img_bowl.getX(Align.center),img_bowl.getY(Align.center));
                                                }
                                            })
                                            ,delay(0.3f)
                                            ,Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            img_bottle.addAction(sequence(moveTo(getWidth()+ img_bottle.getWidth()/2, img_bottle.getY(), 1, Interpolation.swing),
                                                    Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            number++;
                                                            if (number>=4){
                                                                playStep(14);
                                                            }
                                                        }
                                                    })));
                                        }
                                    })));
                                }
                            })));
                        }
                    });
                }
            }break;
            // Step 14: the player kneads each coloured bowl with the hand until it shows the final
            // -mix-4 image. numbers holds hits per bowl, indexs the stage per bowl, and number the
            // count of finished bowls.
            case 14:{
                number=0;
                final String[] colornames           ={"bluen","green","red","yellow"};
                final String image_bowl             =R.image.bowl_18484;
                final String image_bottle_bluen     =R.image.bluen_bottle;
                final String image_bottle_green     =R.image.green_bottle;
                final String image_bottle_red       =R.image.red_bottle;
                final String image_bottle_yellow    =R.image.yellow_bottle;
                final String[] image_liquid         =new String[]{R.image.bluen_liquid,R.image.green_liquid,R.image.red_liquid,R.image.yellow_liquid};
                final Color color_bluen     =Color.BLUE;
                final Color color_green     =Color.GREEN;
                final Color color_red       =Color.RED;
                final Color color_yellow    =Color.YELLOW;
                final IntArray numbers  =IntArray.with(0,0,0,0);
                final IntArray indexs   =IntArray.with(0,0,0,0);
                final Array<Image> bowls=new Array<Image>();
                final Array<Image> colors=new Array<Image>();
                final Array<Mix>   mixs=new Array<Mix>();

                for (int i = 0; i < 4; i++) {
                    Image img_bowl=game.getImage(image_bowl).setPosition(5 + i * (self().getWidth() + 18), 90).setUserObject(i).show();
                    // Each bowl gets a Mix of the plain slime at scale 0.6, with the bowl's colour
                    // liquid over it.
                    Mix img_mix= game.getUI(Mix.class,R.image.mix__7_2).touchOff().setOrigin(Align.center).setScale(0.6f).setPosition(img_bowl.getX(Align.center)-10, img_bowl.getY(Align.center),Align.center).show();
                    Image img_color=game.getImage(image_liquid[i]).setOrigin(Align.center).setPosition(img_bowl.getX(Align.center),img_bowl.getY(Align.center),Align.center).show();
                    bowls.add(img_bowl);
                    colors.add(img_color);
                    mixs.add(img_mix);
                }
                final Image tmp=bowls.peek();
                // The hand starts hanging by its top from the centre of the last bowl.
                final Image img_hand11= game.getImage(R.image.hand_2).setPosition(tmp.getX(Align.center), tmp.getY(Align.center),Align.top).show();
                img_hand11.addListener(new InputListener(){
                    private float starX;
                    private float starY;

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        starX=x;
                        starY=y;
                        return true;
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        // Same local-coordinate drag as in step 11, but with no clamp, so the hand
                        // can travel over all four bowls.
                        img_hand11.moveBy(x-starX,y-starY);

                        // Each drag event counts for only the first bowl that game.isContains
                        // reports as containing the touch point in stage coordinates.
                        for (Image img_bowl : bowls) {
                            if (game.isContains(img_bowl, event.getStageX(), event.getStageY())) {
                                int id=(int) img_bowl.getUserObject();
                                numbers.incr(id,1);

                                // Below stage 10, each hit jiggles the mix by up to 1 px and moves
                                // it back to its centre within 0.1 s, with the kneading sound.
                                if (indexs.get(id)<10) {
                                    mixs.get(id).addAction(sequence(
                                            moveBy(MathUtils.random(-1,1),MathUtils.random(-1,1),0.1f),
                                            moveToAligned(img_bowl.getX(Align.center)-10, img_bowl.getY(Align.center), Align.center, 0.1f)));
                                    playPulseSound(R.music.SLIME2_18968,40);
                                }

                                // Every 67 hits on a bowl advance its stage, so finishing one bowl
                                // takes 670 hits. Hits after stage 10 still advance indexs but
                                // match no case.
                                if (numbers.get(id)>66){
                                    numbers.set(id,0);
                                    indexs.incr(id,1);
                                    // Stage table per bowl: 1 fades out and removes the colour
                                    // layer, then swaps the Mix to -mix-1 at scale 1.1 and
                                    // re-centres it. Stages 2 to 9 alternate -mix-2 and -mix-3.
                                    // Stage 10 shows -mix-4, bursts stars and counts the bowl as
                                    // done.
                                    switch (indexs.get(id)){
                                        case 1:{
                                            colors.get(id).addAction(sequence(alpha(0,0.3f),removeActor()));
                                            Mix img_mix2=mixs.get(id);
                                            // Builds the path from the colour name. For id 2 this
                                            // is image/red-mix-1.png, and later stages use the
                                            // same pattern.
                                            img_mix2.setRegion("image/"+colornames[id]+"-mix-1.png");
                                            img_mix2.setScale(1.1f);
                                            img_mix2.setPosition(img_bowl.getX(Align.center)-10, img_bowl.getY(Align.center),Align.center);
                                        }break;
                                        case 2:{
                                            mixs.get(id).setRegion("image/"+colornames[id]+"-mix-2.png");
                                        }break;
                                        case 3:{
                                            mixs.get(id).setRegion("image/"+colornames[id]+"-mix-3.png");
                                        }break;
                                        case 4:{
                                            mixs.get(id).setRegion("image/"+colornames[id]+"-mix-2.png");
                                        }break;
                                        case 5:{
                                            mixs.get(id).setRegion("image/"+colornames[id]+"-mix-3.png");
                                        }break;
                                        case 6:{
                                            mixs.get(id).setRegion("image/"+colornames[id]+"-mix-2.png");
                                        }break;
                                        case 7:{
                                            mixs.get(id).setRegion("image/"+colornames[id]+"-mix-3.png");
                                        }break;
                                        case 8:{
                                            mixs.get(id).setRegion("image/"+colornames[id]+"-mix-2.png");
                                        }break;
                                        case 9:{
                                            mixs.get(id).setRegion("image/"+colornames[id]+"-mix-3.png");
                                        }break;
                                        case 10:{
                                            mixs.get(id).setRegion("image/"+colornames[id]+"-mix-4.png");
                                            playStar(img_bowl.getX(Align.center),img_bowl.getY(Align.center));
                                            number++;
                                            // After the fourth bowl the hand is removed together
                                            // with its listener, and touch focus is cancelled.
                                            // showFullAdAndBanner runs for step 14, and a next
                                            // button slides to (820,330) to lead to step 15.
                                            if (number>=4){
                                                img_hand11.clearListeners();
                                                game.getStage().cancelTouchFocus();
                                                img_hand11.remove();
                                                showFullAdAndBanner(1,14);
                                                game.playSound(R.music.Amazingyoudidit);

                                                Image img_next11=game.getImage(R.buttons.next).setRate(0.85f).addClicAction()
                                                        .setPosition(getWidth(), 330).show(game.getStage());
                                                img_next11.addAction(sequence(moveTo(820,330,1, Interpolation.swing)));
                                                img_next11.addListener(new ClickListener(){
                                                    @Override
                                                    public void clicked(InputEvent event, float x, float y) {
                                                        playStep(15);
                                                    }
                                                });
                                            }
                                        }break;
                                    }
                                }

                                break;
                            }
                        }
                    }
                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    }
                });
            }break;
            // Step 15: the player cuts out two paper shapes by dragging the cutter over each. Once
            // both are cut, the smaller left paper flies onto the right one and a next button
            // appears.
            case 15:{

                img_background.setDrawable(game.getDrawable(R.background.bg_18579));
                img_background.setOrigin(Align.center);
                // The background zooms to 1.16 over 0.3 s. Step 16 keeps that scale, and the act
                // override advances this action.
                img_background.addAction(scaleTo(1.16f,1.16f,0.3f));

                // Half-transparent 550 by 410 panel at (150,70). It serves as the reference for
                // placing both shapes.
                final Image img_table_cloth=game.getImage(550,410).setAlpha(0.5f).setPosition(150,70).show();

                Image img_left_line=game.getImage(R.image.Shape_1_line).
                        setPosition(img_table_cloth.getX() + 40, img_table_cloth.getY() + 60).show();
                final Wrapper img_left_black=game.getUI(Wrapper.class,R.image.Shape_1_dot)
                        .setPosition(img_table_cloth.getX() + 40, img_table_cloth.getY() + 60).show();
                final Image img_left_paper=game.getImage(R.image.Shape_1_paper).touchOff().setOrigin(Align.center)
                        .setPosition(img_left_black).setVisible(false).show();

                // The dotted outline blinks between alpha 0.5 and 1 until the shape is cut.
                img_left_black.addAction(forever(sequence(alpha(0.5f,0.3f),alpha(1,0.3f))));

                // Three guide dots per shape: the left and right ends 5 px under the top, and the
                // middle of the bottom. They are coloured green, blue and red, and the second
                // setColor call replaces the first. The names left_dot0 to left_dot2 let the cut
                // handler find and remove them.
                Vector2[] points={new Vector2(img_left_black.getX(), img_left_black.getTop() - 5),
                                  new Vector2(img_left_black.getRight(), img_left_black.getTop() - 5),
                                  new Vector2(img_left_black.getX(Align.center), img_left_black.getY()),
                                 };
                Color[] colors={Color.GREEN,Color.BLUE,Color.RED};
                for (int i = 0; i < 3; i++) {
                    game.getImage(R.sprite.dot_white).setRate(0.8f).setColor(Color.RED)
                            .setPosition(points[i].x,points[i].y,Align.center).setColor(colors[i]).setName("left_dot"+i).touchOff().show();
                }



                Image img_right_line=game.getImage(R.image.Shape_2_line)
                        .setPosition(img_table_cloth.getRight() - 40, img_left_black.getY(), Align.bottomRight).show();
                // The right shape is anchored by its bottom-right corner 40 px inside the panel's
                // right edge, level with the left shape's bottom.
                final Wrapper img_right_black=game.getUI(Wrapper.class,R.image.Shape_2_dot)
                        .setPosition(img_table_cloth.getRight() - 40, img_left_black.getY(), Align.bottomRight).show();
                final Image img_right_paper=game.getImage(R.image.Shape_2_paper).touchOff().setOrigin(Align.center)
                        .setPosition(img_right_black).setVisible(false).show();

                img_right_black.addAction(forever(sequence(alpha(0.5f,0.3f),alpha(1,0.3f))));

                // The right shape's top dots sit 35 px under its top instead of 5 px.
                Vector2[] points1={new Vector2(img_right_black.getX(), img_right_black.getTop() - 35),
                        new Vector2(img_right_black.getRight(), img_right_black.getTop() - 35),
                        new Vector2(img_right_black.getX(Align.center), img_right_black.getY()),
                };

                for (int i = 0; i < 3; i++) {
                    game.getImage(R.sprite.dot_white).setRate(0.8f).setColor(Color.RED)
                            .setPosition(points1[i].x,points1[i].y,Align.center).setColor(colors[i]).setName("right_dot"+i).touchOff().show();
                }


                // The cutter starts at the right edge and slides to x=750 in 0.5 s.
                final Image img_cutter= game.getImage(R.image.cutter)
                        .setPosition(getWidth(), 100).show();
                img_cutter.addAction(sequence(moveTo(750,img_cutter.getY(),0.5f)));
                img_cutter.addListener(new InputListener(){
                    private float starX;
                    private float starY;

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        starX=x;
                        starY=y;
                        return true;
                    }
                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        img_cutter.moveBy(x - starX, y - starY);


                        // Touchable.disabled also marks a shape as already cut, so each cut runs
                        // once. While a shape is uncut, every drag calls playPulseSound, twice per
                        // drag while both are uncut.
                        if (img_left_black.getTouchable() != Touchable.disabled) {

                            playPulseSound(R.music.paper_ripping_one_slow_rip_zkYENTVu_AudioTrimmer,20);

                            // The test point is 5 px right of the cutter's left edge and 5 px
                            // below its top, which puts the blade tip near the top-left.
                            // Wrapper.hit decides whether that point lies on the shape.
                            if (img_left_black.hit(img_cutter.getX() + 5, img_cutter.getTop() - 5)) {
                                game.playSound(R.music.Button1);
                                img_left_black.setTouchable(Touchable.disabled);
                                playStar(img_left_black.getX(Align.center),img_left_black.getY(Align.center));
                                for (int i = 0; i < 3; i++) {
                                    getRoot().findActor("left_dot"+i).remove();
                                }
                                img_left_line.remove();
                                img_left_paper.setVisible(true);
                                img_left_paper.addAction(sequence(scaleTo(1.2f,1.2f,0.4f),scaleTo(1,1,0.4f)));
                            }
                        }
                        if (img_right_black.getTouchable() != Touchable.disabled) {

                            playPulseSound(R.music.paper_ripping_one_slow_rip_zkYENTVu_AudioTrimmer, 20);

                            if (img_right_black.hit(img_cutter.getX() + 5, img_cutter.getTop() - 5)) {
                                game.playSound(R.music.Button1);
                                img_right_black.setTouchable(Touchable.disabled);
                                playStar(img_right_black.getX(Align.center), img_right_black.getY(Align.center));
                                for (int i = 0; i < 3; i++) {
                                    getRoot().findActor("right_dot" + i).remove();
                                }
                                img_right_line.remove();
                                img_right_paper.setVisible(true);
                                img_right_paper.addAction(sequence(scaleTo(1.2f, 1.2f, 0.4f), scaleTo(1, 1, 0.4f)));
                            }

                        }
                        // Both shapes cut: the cutter is removed and touch focus cancelled. The
                        // left paper is resized to 0.94 by 0.896 of its size, the factors steps 16
                        // to 18 use for Shape_1_paper on Shape_2_paper. It then arcs to the right
                        // paper's corner before the next button arrives.
                        if (img_left_black.getTouchable()==Touchable.disabled &&
                            img_right_black.getTouchable()==Touchable.disabled){
                            img_cutter.clearListeners();
                            game.getStage().cancelTouchFocus();
                            img_cutter.remove();
                            playStar2();

                            playGoodSound();

                            img_left_paper.setSize(img_left_paper.getWidth() * 0.94f, img_left_paper.getHeight() * 0.896f);


                            img_left_paper.addAction(sequence(Vctions.parabolaTo(img_right_paper.getX(), img_right_paper.getY(), 0.5f)
                                    , run(new Runnable() {
                                @Override
                                public void run() {
                                    Image img_next=game.getImage(R.buttons.next).setRate(0.85f).addClicAction()
                                            .setPosition(getWidth(), 330).show(game.getStage());
                                    img_next.addAction(sequence(moveTo(770, 340, 1, Interpolation.swing)));
                                    img_next.addListener(new ClickListener(){
                                        @Override
                                        public void clicked(InputEvent event, float x, float y) {
                                            playStep(16);
                                        }
                                    });
                                }
                            })));
                        }
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    }
                });

            }break;
            // Step 16: four stacked papers slide in from the left and leave one by one. Then the
            // background zooms back out and step 17 starts with colour 0.
            case 16:{
                img_background.setDrawable(game.getDrawable(R.background.bg_18852));
                img_background.setOrigin(Align.center);
                // The scale is set at once so it continues step 15's zoom without a jump.
                img_background.setScale(1.16f);
                //切割后的纸张移动
                for (int i = 0; i < 4; i++) {
                    // Papers end at x = 50, 280, 510 and 740.
                    float x=50+i*230;
                    Button btn_paper= game.getButton(R.image.Shape_2_paper).setRate(0.9f).setPosition(x-getWidth(),70).show();
                    // The inner paper's rates equal 0.9 times 0.94 and 0.896, the button's rate
                    // times the factors from step 15. It therefore keeps the same proportion to
                    // the outer paper.
                    game.getImage(R.image.Shape_1_paper).setRate(0.84599996f, 0.8064f)
                            .show(btn_paper);

                    // Each paper arrives in 2 s, waits (4-i)*0.5 s and leaves with the flap sound.
                    // The rightmost leaves at 2.5 s and the leftmost at 4 s.
                    btn_paper.addAction(sequence(
                            moveTo(x,70,2),
                            delay((4-i)*0.5f),
                            run(new Runnable() {
                                @Override
                                public void run() {
                                    game.playSound(R.music.monster_wings_flap_left_right_together_fk3jh8Ed_AudioTrimmer);
                                }
                            }),
                            moveTo(x - getWidth(), 70, 2, Interpolation.swing)
                            ));
                }

                // delayRun starts the zoom-out at 4 s, the time of the last departure. After a 1 s
                // zoom and a 0.5 s pause, step 17 starts with the Integer 0.
                game.delayRun(4, new Runnable() {
                    @Override
                    public void run() {
                        img_background.addAction(sequence(scaleTo(1,1,1, Interpolation.swingIn)
                                ,delay(0.5f),Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                playStep(17,0);
                            }
                        })));
                    }
                });
            }break;
            // Step 17: the player pours one colour of slime onto the paper per pass. select, 0 to
            // 3, indexes the colour arrays. Step 17 repeats with select+1 until colour 3 is done,
            // then step 18 starts.
            case 17:{
                final int select= args.length>0 ? (int) args[0] : 0 ;

                final String[] image_bowl17_back={R.image.blue_slime_bowl_1,R.image.slime_bowl_back,R.image.red_slime_bowl_1,R.image.yellow_slime_bowl_1};
                final String[] image_bowl17_front={R.image.blue_slime_bowl_2,R.image.slime_bowl_front,R.image.red_slime_bowl_2,R.image.yellow_slime_bowl_2};
                final String[] image_bowl17_melt={R.image.blue_slime,R.image.green_slime,R.image.red_slime,R.image.yellow_slime};
                final String[] image_layer={R.image.blue_slime_layer,R.image.green_slime_layer,R.image.red_slime_layer,R.image.yellow_slime_layer};
                final String[] image_raffia={R.image.blue_slime_pipe,R.image.green_slime_pipe,R.image.red_slime_pipe,R.image.yellow_slime_pipe};

                // From the second colour on, the cloth is placed at once instead of bouncing in.
                game.getImage(R.image.table_cloth).touchOff()
                        .setPosition(500, select == 0 ? getHeight() : 120).show(game.getStage())
                        .addAction(sequence(moveTo(500, 120, select == 0 ? 0.7f : 0, Interpolation.bounceOut)));

                // The Paper takes the outer paper, the inner paper, the mask and this colour's
                // raffia image. It slides in from a negative x to (100,120).
                final Paper img_paper= game.getUI(new Paper(R.image.Shape_2_paper,
                        R.image.Shape_1_paper,
                        R.image.Shape_1_mask,
                        image_raffia[select]))
                        .setPosition(-self().getWidth(), 70).show(game.getStage());
                img_paper.addAction(sequence(moveTo(100,120,0.5f, Interpolation.swingOut)));

                // The bowl button starts with its left side at the right edge. It holds as
                // children the melt image, hanging 5 px below its top, and the front image.
                final Button img_bowl17= game.getButton(image_bowl17_back[select])
                        .setOrigin(Align.center).
                        setPosition(getWidth(), 260,Align.left)
                        .show(game.getStage());

                game.getImage(image_bowl17_melt[select])
                        .setPosition(img_bowl17.getWidth()/2,img_bowl17.getHeight()-5
                                ,Align.top).show(img_bowl17);

                game.getImage(image_bowl17_front[select]).show(img_bowl17);

                final int select17=select;

                // After 0.4 s the bowl's centre moves to (715,260), and only then does it become
                // draggable. The home point subtracts the centred origin, so a release puts the
                // centre back at (715,260).
                img_bowl17.addAction(sequence(
                        delay(0.4f),moveToAligned(715,260, Align.center, 0.8f, Interpolation.swingOut),run(new Runnable() {
                            @Override
                            public void run() {
                                addMoveListener(img_bowl17, new Vector2(715 - img_bowl17.getOriginX(), 260 - img_bowl17.getOriginY()));

                                img_bowl17.addAction(forever(sequence(delay(0.02f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Unlike the other drag steps, this test uses the
                                                // bowl's centre rather than its left edge.
                                                if (img_bowl17.getX(Align.center)<game.WIDTH/2){
                                                    game.playSound(R.music.click_4);
                                                    playStar(img_bowl17.getX(Align.center),img_bowl17.getY(Align.center));
                                                    img_bowl17.clearActions();
                                                    img_bowl17.clearListeners();
                                                    // The replacement has transform on, so its tilt
                                                    // rotates the children. The melt image's origin is
                                                    // its bottom, so shrinking pulls it down into the
                                                    // bowl.
                                                    final Button img_bowl17_2=game.getButton(image_bowl17_back[select17]).setOrigin(Align.center).
                                                            setPosition(img_bowl17).show(game.getStage());
                                                    img_bowl17_2.setTransform(true);
                                                    final Image img_melt = game.getImage(image_bowl17_melt[select17]).setOrigin(Align.bottom).
                                                            setPosition(img_bowl17_2.getWidth() / 2, img_bowl17_2.getHeight() - 5,Align.top).show(img_bowl17_2);
                                                    game.getImage(image_bowl17_front[select17]).
                                                            show(img_bowl17_2);

                                                    img_bowl17.remove();

                                                    // The bowl moves to (200,400) in 0.6 s and tilts 30
                                                    // degrees, then pours. A pulsing slime layer hangs
                                                    // from the bowl, an inner-paper overlay at 0.94 by
                                                    // 0.896 covers the paper, and img_paper.play() runs
                                                    // while the melt shrinks to nothing over 3 s.
                                                    img_bowl17_2.addAction(sequence(
                                                            moveTo(200,400,0.6f),
                                                            rotateTo(30,0.3f),Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            game.playSound(R.music.thickliquidpour2);

                                                            final Image img_layer= game.getImage(image_layer[select17])
                                                                    .setPosition(img_bowl17_2.getX()+50,img_bowl17_2.getY()+60,Align.topRight)
                                                                    .show(game.getStage());

                                                            img_layer.addAction(forever(sequence(
                                                                    scaleTo(1,1.01f,0.3f),
                                                                    scaleTo(1.05f,1,0.3f)
                                                            )));

                                                            final Image img_paper_front=game.getImage(R.image.Shape_1_paper)
                                                                    .setRate(0.94f, 0.896f)
                                                                    .setPosition(img_paper)
                                                                    .show(game.getStage());

                                                            img_paper.play();

                                                            img_melt.addAction(sequence(
                                                                    scaleTo(0,0,3),Actions.run(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // After the melt, the layer and overlay are removed
                                                                    // and isNodrawFront is cleared on the paper. Bowl
                                                                    // and paper then leave over 2 s before the next
                                                                    // pass.
                                                                    img_layer.remove();
                                                                    img_paper_front.remove();
                                                                    img_paper.isNodrawFront=false;



                                                                    img_bowl17_2.addAction(sequence(moveTo(getWidth()+img_bowl17_2.getWidth(), img_bowl17_2.getY(), 2, Interpolation.swing)));

                                                                    img_paper.addAction(sequence(moveTo(-img_paper.getWidth(), img_paper.getY(), 2, Interpolation.swing),
                                                                            Actions.run(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    if (select17 == 3) {


                                                                                        playStar2();
                                                                                        playGoodSound();
                                                                                        playStep(18);
                                                                                    } else
                                                                                        playStep(17, select17 + 1);
                                                                                }
                                                                            })
                                                                    ));
                                                                }
                                                            })));
                                                        }
                                                    })));
                                                }
                                            }
                                        }))));
                            }
                        })));
            }break;
            // Step 18: the piping holder rises, four finished papers drop onto it in a fan, and
            // clicking the rubber band that arrives starts step 19.
            case 18:{
                // Raffia colours for the four papers, indexed by the paper's loop index i.
                final String[] image_raffia={
                        R.image.red_slime_pipe,
                        R.image.yellow_slime_pipe,
                        R.image.blue_slime_pipe,
                        R.image.green_slime_pipe
                };

                final Image img_table_cloth=game.getImage(R.image.table_cloth).touchOff()
                        .setPosition(500, 120).show(game.getStage());

                // The holder starts below the bottom edge and rises to (370,110). piping_4 is a
                // child drawn above it, and a second piping_5 image is kept in front of the
                // papers.
                final Button img_bowl18=game.getButton(R.image.piping_5)
                        .setPosition(370,-self().getHeight()).show();
                Image img_bowl18_back=game.getImage(R.image.piping_4)
                        .setPosition(0,img_bowl18.getHeight()+8,Align.topLeft).show(img_bowl18);
                final Image img_raffia18 = game.getImage(R.image.piping_5)
                        .setPosition(img_bowl18).show();

                img_bowl18.addAction(sequence(moveTo(370,110,0.7f, Interpolation.swingOut),run(new Runnable() {
                    @Override
                    public void run() {
                        for (int i=0; i<4; i++){
                            final int finalI = i;
                            final Button btn_paper=game.getButton(R.image.Shape_2_paper).
                                    setOrigin(Align.bottom).setPosition(img_bowl18.getX(Align.center), getHeight(),Align.bottom).show(game.getStage());
                            game.getImage(image_raffia[finalI]).setRate(0.88f, 0.83f)
                                    .setPosition(14, 5)
                                    .show(btn_paper);

                            game.getImage(R.image.Shape_1_paper).setRate(0.94f, 0.896f).
                                    show(btn_paper);

                            btn_paper.setTransform(true);
                            // Rotations of 10*(4-i)-24 give 16, 6, -4 and -14 degrees around each
                            // paper's bottom.
                            btn_paper.setRotation(10*(4-finalI)-24);

                            // Repositioned and raised after each paper is shown, so it stays drawn
                            // in front of all four.
                            img_raffia18.setPosition(img_bowl18.getX(), img_bowl18.getY());
                            img_raffia18.toFront();
                            // Papers drop after (4-i)*0.5 s and take 0.5 s each, so the last lands
                            // 2.5 s after launch. That is when the delay(2.5f) lets the rubber
                            // band in.
                            btn_paper.addAction(sequence(delay((4-finalI)*0.5f),moveToAligned(img_bowl18.getX(Align.center), img_bowl18.getY(Align.center) - 5, Align.bottom, 0.5f)));
                        }
                    }
                }),
                        delay(2.5f),
                        run(new Runnable() {
                            @Override
                            public void run() {



                                final Button btn_rubber=game.getButton(R.image.plastic_rubber).setPosition(getWidth(),220).show(game.getStage());
                                final Image img_hand=game.getImage(R.image.hand_1).setOrigin(Align.center).setRotation(90).setPosition(btn_rubber.getWidth()/2-40,90)
                                        .show(btn_rubber);
                                // The hand child bobs between y=90 and y=98 each second, inviting
                                // a click.
                                img_hand.addAction(forever(sequence(moveTo(img_hand.getX(),98,0.5f),moveTo(img_hand.getX(),90,0.5f))));

                                btn_rubber.addAction(sequence(Vctions.parabolaTo(645,220,0.4f)));
                                btn_rubber.addListener(new ClickListener(){
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        game.playSound(R.music.click_5);
                                        btn_rubber.clearListeners();
                                        img_hand.remove();
                                        // One-shot click: the rubber band arcs until it is centred
                                        // over the holder 200 px above its bottom. Then step 19
                                        // starts with the Integer 0.
                                        btn_rubber.addAction(sequence(Vctions.parabolaTo(img_bowl18.getX(Align.center)-btn_rubber.getWidth()/2,img_bowl18.getY()+200,0.6f),Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                playStep(19, 0);
                                            }
                                        })));
                                    }
                                });
                            }
                        })));
            }break;  
            // Step 19: the player clicks the raffia three times. Each click rebuilds the step with
            // the next image, piping_6 to piping_8. The third click finishes and shows the next
            // button for step 20.
            case 19:{
                final int select= args.length>0 ? (int) args[0] : 0 ;

                final String[] image_raffia8={R.image.piping_6,R.image.piping_7,R.image.piping_8};

                final Image img_table_cloth=game.getImage(R.image.table_cloth).touchOff()
                        .setPosition(500, 120).show(game.getStage());

                Button img_bowl18=game.getButton(R.image.piping_5)
                        .setPosition(370,110).touchOff().show();
                Image img_bowl18_back=game.getImage(R.image.piping_4)
                        .setPosition(0,img_bowl18.getHeight()+8,Align.topLeft).touchOff().show(img_bowl18);


                // The raffia for this click hangs by its bottom centre from the holder's centre.
                // The touch-off holder copy added after it draws in front.
                final Image img_raffia18 = game.getImage(image_raffia8[select])
                        .setPosition(img_bowl18.getX(Align.center),img_bowl18.getY(Align.center),Align.bottom).show();

                final Image img_card = game.getImage(R.image.piping_5)
                        .touchOff().setPosition(img_bowl18).show();



                final Image img_hand18=game.getImage(R.image.hand_18210).touchOff().setOrigin(Align.center)
                        .setPosition(img_raffia18.getX(Align.center),img_raffia18.getY(Align.center),Align.topLeft).show();

                // The pointing hand pulses vertically to invite a click.
                img_hand18.addAction(forever(sequence(
                        scaleTo(1.0f,0.9f,0.5f),
                        scaleTo(1,1,0.5f)
                )));

                final int select19=select;
                img_raffia18.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // select 2 is the last entry of image_raffia8. Earlier clicks play click_1
                        // and rebuild with select+1.
                        if (select19==2) {
                            img_raffia18.clearListeners();
                            img_hand18.remove();



                            playStar2();
                            game.playSound(R.music.Amazingyoudidit);
                            
                            showFullAdAndBanner(1,19);

                            Image img_next=game.getImage(R.buttons.next).setRate(0.85f).addClicAction()
                                    .setPosition(getWidth(), 330).show(game.getStage());
                            img_next.addAction(sequence(moveTo(770,340,1, Interpolation.swing)));
                            img_next.addListener(new ClickListener(){
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    playStep(20);
                                }
                            });
                        }else {
                            game.playSound(R.music.click_1);
                            playStep(19, select19 + 1);
                        }
                    }
                });


            }break;
            // Step 20: the player draws four pops by pressing or dragging anywhere. The piping tip
            // circles each pop as it fills, and step 21 follows the fourth. With isUnicorn, select
            // starts at 3, so only the unicorn pop is drawn.
            case 20:{
                number=0;
                // select is 3 when isUnicorn, otherwise args[0] as an Integer, or 0 when absent.
                final int select=isUnicorn? 3 : args.length>0 ? (int) args[0]:0;

                final Image img_tray=game.getImage(R.image.tray).touchOff()
                        .setPosition(getWidth() / 2, 85, Align.bottom).show();

                // Pop i sits offsets[i] above the tray's bottom: 35, 70, 100 and 140 px.
                final int[] offsets={35,70,100,140};
                final String[] images_pop={R.image.pop_1,R.image.pop_2,R.image.pop_3,R.image.pop_4};
                
                // Pops with an index below select are already finished and are shown complete.
                if (!isUnicorn) {
                    for (int i = 0; i < select; i++) {
                        game.getUI(new CircularProgress(game.getTextureRegion(images_pop[i])))
                                .touchOff().setPosition(getWidth() / 2, img_tray.getY() + offsets[i], Align.bottom).show().setPercent(1f);
                    }
                }
                final CircularProgress img_pop1=game.getUI(new CircularProgress(game.getTextureRegion(
                        isUnicorn? R.head.unicorn_slime_2 : images_pop[select])))
                        .touchOff().setPosition(getWidth() / 2, img_tray.getY() + offsets[select], Align.bottom).show();

                // The current pop starts empty and fills as doth runs.
                img_pop1.setPercent(0);

                final Button btn_pip=game.getButton(R.image.piping_8).touchOff()
                        .setPosition(img_pop1.getX(Align.center),img_pop1.getY(Align.center)+65,Align.bottom).show();

                game.getImage(R.image.piping_5).setPosition(btn_pip.getWidth()/2,-25,Align.bottom).touchOff().show(btn_pip);

                // sin(PI/2) is 1, so the tip starts at the top of the drawing path, which matches
                // percent 0 in doth.
                btn_pip.setY(img_pop1.getY(Align.center)+10+ MathUtils.sin(MathUtils.PI/2)*
                        (img_pop1.getHeight() / 2 - 40),Align.bottom);

                final int select20=select;
                // Stage-wide listener: any press or drag advances the drawing, wherever it starts.
                addListener(new InputListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        doth();
                        return true;
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        doth();
                    }

                    // Each call adds 1 to number, or 3 on the fourth pop. percent is number/400,
                    // so a pop takes 400 calls, or 134 on the fourth (133 times 3 is 399). The tip
                    // moves clockwise from the top on an ellipse centred 10 px above the pop's
                    // centre, with radii 40 px under half its width and height. At percent 0.25
                    // the angle is 0, the right side.
                    private void doth() {
                        playPulseSound(R.music.creamsound, 60);
                        number++;
                        if (select20==3)
                            number+=2;
                        float percent=number/400f;
                        img_pop1.setPercent(percent);
                        float angle=MathUtils.PI/2-2*MathUtils.PI*percent;

                        float tmpX=img_pop1.getX(Align.center)+ MathUtils.cos(angle)*
                                (img_pop1.getWidth() / 2 - 40);
                        float tmpY=img_pop1.getY(Align.center)+10+ MathUtils.sin(angle)*
                                (img_pop1.getHeight() / 2 - 40);

                        btn_pip.setPosition(tmpX,tmpY,Align.bottom);

                        // Completion clears the listener and touch focus. The fourth pop ends with
                        // stars and step 21; otherwise step 20 repeats with select+1.
                        if (percent>=1){
                            getRoot().clearListeners();
                            game.getStage().cancelTouchFocus();
                            if (select20==3){
                                game.playSound(R.music.Amazingyoudidit);
                                playStar2();
                                btn_pip.remove();
                                playStep(21);
                            }else
                                playStep(20,select20+1);
                        }
                    }
                });

            }break;
            // Step 21: the finished pops stand on the tray and the player picks one of seven emoji
            // faces from a scrolling list. The choice is saved, and the next button goes to
            // StageShowTimeCandy.
            case 21:{
                final Image img_tray=game.getImage(R.image.tray).touchOff()
                        .setPosition(getWidth() / 2, 85, Align.bottom).show();

                final int[] offsets={35,70,100,140};
                final String[] images_pop={R.image.pop_1,R.image.pop_2,R.image.pop_3,R.image.pop_4};

                // With isUnicorn, only the unicorn pop is shown, at the lowest offset.
                if (isUnicorn)
                    game.getUI(new CircularProgress(game.getTextureRegion(R.head.unicorn_slime_2)))
                        .touchOff().setPosition(getWidth() / 2, img_tray.getY() + offsets[0], Align.bottom).show().setPercent(1f);
                else {
                    for (int i = 0; i < 4; i++) {
                        game.getUI(new CircularProgress(game.getTextureRegion(images_pop[i])))
                                .touchOff().setPosition(getWidth() / 2, img_tray.getY() + offsets[i], Align.bottom).show().setPercent(1f);
                    }
                }

                // The face shown over the pops stays hidden until a choice is made.
                final Mix headImage= game.getUI(new Mix(R.image.emoji_1))
                        .touchOff().setPosition(getWidth() / 2, 200,Align.center).setVisible(false).show();

                final Image img_scroll21=game.getImage(R.image.scroll_18713).touchOff()
                        .setPosition(getWidth(), getHeight(), Align.topRight).show();

                Table table=new Table();
                // The scroll pane fits inside the scroll image: 50 px narrower, 100 px shorter,
                // and its bottom 50 px above the image's bottom.
                final ScrollPane scroll=game.getScrollPane(table,Color.CLEAR)
                        .setSize(img_scroll21.getWidth()-50,img_scroll21.getHeight()-100)
                        .setPosition(img_scroll21.getX(Align.center),img_scroll21.getY()+50,Align.bottom).show();

                // The next button waits past the left edge with touch disabled. The disabled state
                // also records that no face has been chosen yet.
                final Image img_next=game.getImage(R.buttons.next).setRate(0.85f).addClicAction()
                        .setPosition(-self().getWidth(), 450, Align.bottomRight).setTouchable(Touchable.disabled).show();
                img_next.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        game.setStage(StageShowTimeCandy.class);
                    }
                });

                // Faces emoji_1 to emoji_7 are added, one per row 170 px tall.
                for (int i = 1; i < 8; i++) {
                    final int id=i;
                    Group gro_image=game.getGroup(scroll.getWidth(), 170).getActor();
                    Image img_emoji1=game.getImage("image/emoji_"+i+".png").setRate(0.8f).addClicAction().setPosition(gro_image.getWidth() / 2, gro_image.getHeight(), Align.top).show(gro_image);
                    table.add(gro_image);
                    table.row();

                    img_emoji1.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            game.playSound(R.music.click_1);
                            headImage.setVisible(true);
                            headImage.setRegion("image/emoji_" + id + ".png");
                            // The chosen id, 1 to 7, is stored under emojiId and flushed at once.
                            game.save.putInteger("emojiId",id);
                            game.save.flush();
                            headImage.setPosition(getWidth() / 2, 200,Align.center);
                            // Only the first choice enables the button and slides it to (650,450).
                            // Later choices just swap the face.
                            if (img_next.getTouchable()== Touchable.disabled){
                                img_next.setTouchable(Touchable.enabled);
                                img_next.addAction(sequence(moveTo(650,450,1.5f, Interpolation.swing),
                                        run(new Runnable() {
                                            @Override
                                            public void run() {

                                            }
                                        })));
                            }
                        }
                    });
                }
            }break;
        }
    }

    /**
     * 动作监听器<br>
     * 按下移动动作
     * @param move 需要移动的actor
     * @param checkPoint 移动后的位置，默认位置
     */
    private void addMoveListener(final Actor move, final Vector2 checkPoint){
        // x and y are local to the moved actor, so after each moveBy the grab point returns to
        // (starX, starY). Each delta is then the finger's movement since the last event. A release
        // snaps the actor's bottom-left corner to checkPoint. Callers must therefore detect a
        // successful drop while the drag is still in progress.
        move.addListener(new InputListener() {
            private float starX;
            private float starY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                starX = x;
                starY = y;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                move.moveBy(x - starX, y - starY);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                move.setPosition(checkPoint.x, checkPoint.y);
            }
        });
    }

    /**
     * Burst on stageTop at (x,y). A yellow 150 px glow scales from 0 to 3.3 with a bounce in 0.4
     * s, settles to 3.0, fades and is removed. The particles end at scale 0 and stay on stageTop
     * until the next playStep clears it.
     */
    private void playStar(float x,float y){
        ImageLight imageLight= game.getUI(new ImageLight(game.getTextureRegion(R.sprite.hit_02))).setColor(Color.YELLOW)
                .setSize(150, 150).setOrigin(Align.center).setScale(0,0).setPosition(x, y,Align.center)
                .show(stageTop);
        imageLight.addAction(sequence(scaleTo(3.3f, 3.3f, 0.4f, Interpolation.bounce),
                scaleTo(3.0f, 3.0f, 0.1f),
                alpha(0,0.1f),
                removeActor()));

        // 100 particles, each waiting up to 0.2 s before flying 50 to 200 px in a random direction
        // over 0.3 to 0.8 s.
        for (int i=0; i<100; i++){
            ImageLight particle= game.getUI(new ImageLight(game.getTextureRegion(R.sprite.Default_Particle)))
                    .setOrigin(Align.center).setScale(MathUtils.random(0.2f,0.5f))
                    .touchOff().setPosition(x,y,Align.center).show(stageTop);

            // MathUtils.random(360) gives an integer from 0 to 360 degrees, converted to radians
            // for cos and sin.
            float angle=MathUtils.random(360)*MathUtils.degreesToRadians;
            float distance=MathUtils.random(50,200);
            float x0=particle.getX()+MathUtils.cos(angle)*distance;
            float y0=particle.getY()+MathUtils.sin(angle)*distance;
            float speedX=MathUtils.random(0.3f,0.8f);

            particle.addAction(sequence(delay(MathUtils.random(0.01f,0.2f)),
                    moveTo(x0,y0,speedX, Interpolation.pow2Out),
                    scaleTo(0,0,0.1f, Interpolation.bounce)));
        }
    }
    /**
     * Celebration: the particles sound, then four waves one second apart (delayRun 0, 1, 2 and 3
     * s), each of 50 yellow stars at random spots. It also fires two playStar3 bursts at
     * getRateX(0.25f) and getRateX(0.75f), at getRateY(0.5f).
     */
    private void playStar2(){
        game.playSound(R.music.particles_3);
        for (int i = 0; i < 4; i++) {
            game.delayRun(i, new Runnable() {
                @Override
                public void run() {
                    for (int j = 0; j < 50; j++) {
                        final ImageLight img_star = game.getUI(new ImageLight(game.getTextureRegion(R.sprite.star1))).setOrigin(Align.center).setColor(Color.YELLOW)
                                .setScale(MathUtils.random(0.4f, 0.7f))
                                .touchOff().setPosition(MathUtils.random(getWidth()), MathUtils.random(getHeight()), Align.center).setVisible(false)
                                .show(stageTop);

                        float speedX=MathUtils.random(0.7f, 1.5f);

                        // Each star appears after up to 0.3 s. It then spins to 360 to 720
                        // degrees, arcs 40 to 80 px left or right and shrinks to nothing before
                        // removal.
                        img_star.addAction(sequence(
                                delay(MathUtils.random(0.3f)),
                                visible(true),
                                parallel(rotateTo(MathUtils.random(360, 720), speedX),
                                        Vctions.parabolaTo(img_star.getX() + (MathUtils.randomBoolean() ? 1 : -1) * MathUtils.random(40, 80), img_star.getY(), 2, speedX),
                                        scaleTo(0, 0, speedX)),
                                removeActor()
                        ));
                    }
                }
            });
        }
        playStar3(getRateX(0.25f),getRateY(0.5f));
        playStar3(getRateX(0.75f),getRateY(0.5f));
    }
    /**
     * Like playStar's particles but larger: 100 yellow or orange stars fly 80 to 350 px over 1.3
     * to 3.8 s after up to 0.8 s, ending at scale 0 on stageTop.
     */
    private void playStar3(float x,float y){
        for (int i=0; i<100; i++){
            ImageLight particle= game.getUI(new ImageLight(game.getTextureRegion(R.sprite.star2)))
                    .setOrigin(Align.center).setScale(MathUtils.random(0.2f,0.5f))
                    .touchOff().setPosition(x,y,Align.center).setColor(MathUtils.randomBoolean() ? Color.YELLOW : Color.ORANGE).show(stageTop);

            float angle=MathUtils.random(360)*MathUtils.degreesToRadians;
            float distance=MathUtils.random(80,350);
            float x0=particle.getX()+MathUtils.cos(angle)*distance;
            float y0=particle.getY()+MathUtils.sin(angle)*distance;
            float speedX=MathUtils.random(1.3f,3.8f);

            particle.addAction(sequence(delay(MathUtils.random(0.01f,0.8f)),
                    moveTo(x0,y0,speedX, Interpolation.pow2Out),
                    scaleTo(0,0,0.2f, Interpolation.bounce)));
        }
    }
    /**
     * 开放全屏广告，和Banner广告
     * @param id
     * @param stage
     */
    void showFullAdAndBanner(int id, int stage) {
        // Forwards id and the step number (4, 11, 14 or 19 in this file) to
        // var3dListener.gamePause, then shows the banner.
        game.var3dListener.gamePause(id, stage);
        game.var3dListener.showBanner();
    }

    /**
     * Splash on stageTop: a water_mix sprite at rate 0.1 arcs to 100 px below its start in 1 s. It
     * fades to alpha 0 over the same second and is removed.
     */
    private void playWatermix(float x,float y){
        final Image img_water=game.getImage(R.sprite.water_mix).touchOff()
                .setRate(0.1f).setPosition(x, y,Align.center).show(stageTop);

        img_water.addAction(sequence(Vctions.parabolaToAligned(x, y - 100, 1, 0.8f, 1.0f),
                removeActor()));

        img_water.addAction(alpha(0, 1.0f));
    }
    /**
     * Wider splash used in steps 9 and 11. It starts up to 50 px either side of x and lands up to
     * 300 px either side and 300 px lower, fading over 2.5 s.
     */
    private void playWatermix2(float x,float y){
        final Image img_water=game.getImage(R.sprite.water_mix).touchOff()
                .setRate(0.1f).setPosition(x+MathUtils.random(-50,50), y,Align.center).show(stageTop);

        img_water.addAction(sequence(Vctions.parabolaToAligned(x+MathUtils.random(-300,300), y - 300, 1, 1, 2.5f),
                removeActor()));

        img_water.addAction(alpha(0, 2.5f));
    }

    private void playGoodSound(){
        // random(int) is inclusive, so sounds.length-1 yields indices 0 to 6.
        game.playSound(sounds[MathUtils.random(sounds.length-1)]);
    }
    /**
     * Plays the clip on the first call of each cycle, and a cycle lasts limit + 1 calls. With limit =
     * 60 the clip plays on call 1, the counter resets on call 61 and the clip plays again on call 62.
     * With limit = 3 it plays every 4th call. pulse is shared by every caller, so switching clips
     * part way through a cycle delays the first play of the new clip.
     */
    private void playPulseSound(String music,int limit){
        pulse++;
        if (pulse==1)
            game.playSound(music);
        else if (pulse>limit)
            pulse=0;
    }


    @Override
    public void act(float delta) {
        // The background and overlay are acted explicitly after the stage, so their actions
        // advance: the zooms of steps 15 and 16 and every burst.
        super.act(delta);
        img_background.act(delta);
        stageTop.act(delta);
    }

    @Override
    public void draw() {
        // stageTop draws after this stage, so bursts appear above every step's actors.
        super.draw();
        stageTop.draw();
    }

    @Override
    public void reStart() {
        // Restarts from step 1 on init's background, unzoomed, and drops what a later step left
        // pending on it or, through delayRun, on the root (step 16 starts step 17 that way).
        // isUnicorn keeps the value set in init.
        getRoot().clearActions();
        img_background.clearActions();
        img_background.setDrawable(game.getDrawable(R.background.bg_18852));
        img_background.setScale(1);
        playStep(1);
    }
    @Override
    public void show() {
        // Each time the stage is shown, the banner is requested again.
        game.var3dListener.showBanner();
    }

    @Override
    public void changing(float ratio, float lastRatio) {

    }


    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void start() {

    }

    @Override
    public void back() {
        // Back always returns to StageMenu, whatever step is running.
        game.setStage(StageMenu.class);
    }
}
