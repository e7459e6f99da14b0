/*
 * Builds the animated title screen once and replays its entrance each time it is shown. init()
 * creates all the actors: snow, a blinking man and corn, a pulsing title, the slime and bowl
 * pieces, the play button and three link buttons. show() clears and re-adds the timed actions on
 * the corn, slime2, the play button and the bowl, so each visit restarts the entrance instead of
 * stacking loops. The bowl sequence passes from img_bowl to img_bowl_front, prog_bowl and then
 * skew_bowl, which init() creates hidden for this. Play moves to StageMenu, and back is handed to
 * the listener's esc().
 */
package com.velrotra.smilemaker.stages;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.smilemaker.R;
import com.velrotra.smilemaker.actors.IconProg;
import com.velrotra.smilemaker.actors.ImageLight;
import com.velrotra.smilemaker.actors.ImageTitle;
import com.velrotra.smilemaker.actors.SkewActor;

import var3d.net.center.ActorNumber;
import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageHead extends VStage {

    /**
     * Both are two-frame animations changed only through setNumber from timed actions. ani_corn's
     * loop and slide-in are installed in show(), not in init().
     */
    private ActorNumber ani_man;
    private ActorNumber ani_corn;
    private Image img_table;
    /**
     * prog_bowl and skew_bowl use the same unicorn_slime_2 texture and replace each other in place
     * during the bowl drop in show(). Both start hidden.
     */
    private IconProg prog_bowl;
    private Image img_bowl;
    private Image img_bowl_front;
    private Image slime2;
    private Image img_play;
    private SkewActor skew_bowl;

    public StageHead(VGame game) {
        super(game, true);
    }

    @Override
    public void start() {

    }

    @Override
    public void init() {
        setBackground(R.background.bg);
        // playSnow is called twice in init, which gives 40 flakes. This first batch is created
        // before the man and the corn, and the second after them.
        playSnow();
        // The man hangs 10 units below the top edge at 63% of the width. Frame 0 is the resting
        // pose, and the loop below flashes frame 1.
        ani_man = game.getUI(new ActorNumber(game.getTextureRegions("head/man.png", 2))).setPosition(getRateX(0.63f), getHeight() - 10, Align.top).show();
        ani_man.setNumber(0);
        // One cycle lasts 0.8+0.1+0.4+0.1+1.8+0.1 = 3.3 s. Frame 1 flashes for 0.1 s at 0.8 s and
        // 1.3 s, then again at 3.2 s after the long pause.
        ani_man.addAction(Actions.forever(Actions.sequence(
                Actions.delay(0.8f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ani_man.setNumber(1);
                    }
                }),
                Actions.delay(0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ani_man.setNumber(0);
                    }
                }),
                Actions.delay(0.4f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ani_man.setNumber(1);
                    }
                }),
                Actions.delay(0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ani_man.setNumber(0);
                    }
                }),
                Actions.delay(1.8f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ani_man.setNumber(1);
                    }
                }),
                Actions.delay(0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ani_man.setNumber(0);
                    }
                })
        )));
        // Here it is only created and set to its rest frame. Its position and both its loops are
        // set in show(), so they restart on every visit.
        ani_corn = game.getUI(new ActorNumber(game.getTextureRegions("head/corn.png", 2))).show();
        ani_corn.setNumber(0);
        playSnow();
        // The table's right edge sits on the stage's right edge. slime2 lands relative to this x in
        // show(), so the table must be placed here first.
        img_table = game.getImage(R.head.table).touchOff().setPosition(getWidth(), 0, Align.bottomRight).show();
        ImageTitle img_title = game.getUI(new ImageTitle(R.head.name, R.head.name_white)).touchOff().setOrigin(Align.center).setPosition(getRateX(0.21f), getRateY(0.8f), Align.center).show();
        // Shrinks to 85% in 0.15 s and grows back in 0.35 s. The centred origin keeps the pulse in
        // place.
        img_title.addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(0.85f, 0.85f, 0.15f),
                Actions.scaleTo(1, 1, 0.35f)
        )));
        // It has no position here because show() drops it onto the table.
        slime2 = game.getImage(R.head.slime_2).touchOff().show();
        img_bowl = game.getImage(R.head.bowl).touchOff().show();
        // Its proportion starts at 0 and stays there until show() calls play() after the bowl
        // lands.
        prog_bowl = game.getUI(IconProg.class, R.head.unicorn_slime_2).setVisible(false).show(game
                .getStage());
        prog_bowl.setProportion(0);
        skew_bowl = game.getUI(SkewActor.class, R.head.unicorn_slime_2).setVisible(false).show(game.getStage());
        skew_bowl.addShearActions();
        // It stays hidden until the bowl lands, and then show() moves it onto the bowl's position.
        img_bowl_front = game.getImage(R.head.bowl_front).setVisible(false).show();
        game.getImage(R.head.slime_1).touchOff().setPosition(400, 90).show();
        game.getImage(R.head.slime_4).touchOff().setPosition(650, 120).show();

        // It appears at full scale here, but show() resets it to scale 0 and grows it back after
        // 1.5 s.
        img_play = game.getImage(R.head.play).addClicAction().setOrigin(Align.center).setPosition(getRateX(0.5f), getRateY(0.45f), Align.center).show();
        img_play.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.Button1);
                game.setStage(StageMenu.class);
            }
        });

        // Each of the three buttons is visible only when Gdx reports a platform other than iOS.
        // They sit 80 units apart at y 600 and differ only in the argument passed to showPrivacy:
        // 0, 1 and -1.
        game.getImage("buttons/btn_user.png").addClicAction().setPosition(710, 600).setVisible(Application.ApplicationType
                .iOS!=Gdx.app.getType()).show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.Button1);
                game.var3dListener.showPrivacy(0);
            }
        });
        game.getImage("buttons/btn_privacy.png").addClicAction().setPosition(790, 600).setVisible(Application.ApplicationType
                .iOS!=Gdx
                .app.getType()).show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.Button1);
                game.var3dListener.showPrivacy(1);
            }
        });
        game.getImage("buttons/btn_feed.png").addClicAction().setPosition(870, 600).setVisible(Application.ApplicationType
                .iOS!=Gdx.app.getType()).show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.Button1);
                game.var3dListener.showPrivacy(-1);
            }
        });
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void back() {
        // Back on this screen goes to the listener's esc() instead of changing stage.
        game.var3dListener.esc();
    }

    @Override
    public void changing(float width, float height) {

    }

    /**
     * Adds 20 flakes. Each one uses one of snow_0 to snow_3 (MathUtils.random(3) includes 3),
     * starts at a random point inside the stage and gets a random scale from 0.1 to 0.5.
     */
    private void playSnow() {
        for (int i = 0; i < 20; i++) {
            int id = MathUtils.random(3);
            float dx = MathUtils.random(getWidth());
            float dy = MathUtils.random(getHeight());
            ImageLight light = game.getUI(ImageLight.class, "sprite/snow_" + id + ".png").setOrigin(Align.center)
                    .setScale(MathUtils.random(0.1f, 0.5f)).setPosition(dx, dy, Align.center).show();
            // In each loop the flake falls from its start to just below the bottom edge in dy/100
            // s, drifting up to 150 units sideways. It then jumps above the top edge at its
            // original x and falls back to its start in (height - dy)/100 s. For example, on a
            // 640-unit stage with dy = 200 the two legs take 2 s and 4.4 s, so the fall speed
            // stays near 100 units per second.
            light.addAction(Actions.forever(Actions.sequence(
                    Actions.moveTo(dx + MathUtils.random(-150, 150), -light.getHeight(), dy / 100f),
                    Actions.moveTo(dx, getHeight() + light.getHeight()),
                    Actions.moveTo(dx, dy, (getHeight() - dy) / 100f)
            )));

            if (id == 0) {
                // Only snow_0 flakes spin. They turn by up to 2 degrees every 0.01 s, which is up
                // to 200 degrees per second, in either direction.
                light.addAction(Actions.forever(Actions.rotateBy(MathUtils.random(-2f, 2f), 0.01f)));
            }

        }
    }

    @Override
    public void reStart() {

    }

    @Override
    public void show() {
        // These listener calls run on every show. Here changeBannerPosition gets true, while
        // StageShowTimeCandy passes false.
        game.var3dListener.initAd();
        game.var3dListener.showBanner();
        game.var3dListener.changeBannerPosition(true);
        game.playMusic(R.music.Bg);
        // Clearing first is needed because show() runs on every visit. Without it, each return
        // would add another blink loop and another slide-in.
        ani_corn.clearActions();
        // One cycle lasts 0.7+0.09+0.4+0.09+1.5+0.09 = 2.87 s, showing frame 1 three times for
        // 0.09 s each.
        ani_corn.addAction(Actions.forever(Actions.sequence(
                Actions.delay(0.7f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ani_corn.setNumber(1);
                    }
                }),
                Actions.delay(0.09f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ani_corn.setNumber(0);
                    }
                }),
                Actions.delay(0.4f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ani_corn.setNumber(1);
                    }
                }),
                Actions.delay(0.09f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ani_corn.setNumber(0);
                    }
                }),
                Actions.delay(1.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ani_corn.setNumber(1);
                    }
                }),
                Actions.delay(0.09f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ani_corn.setNumber(0);
                    }
                })
        )));
        // The corn snaps fully off the left edge (x = -width) and waits 0.3 s. It then slides in
        // over 0.8 s at 7% of the height and stops with 3% of the stage width still past the left
        // edge.
        ani_corn.addAction(Actions.sequence(
                Actions.moveTo(-ani_corn.getWidth(), getRateY(0.07f)),
                Actions.delay(0.3f),
                Actions.moveTo(-getRateX(0.03f), getRateY(0.07f), 0.8f)
        ));

        slime2.clearActions();
        // slime2 starts at (0, height) and waits 1 s. It then bounces down to y 120 in 0.7 s.
        slime2.addAction(Actions.sequence(
                Actions.moveTo(0, getHeight()),
                Actions.delay(1),
                Actions.moveTo(img_table.getX() + 10, 120, 0.7f, Interpolation.bounceOut)
        ));
        img_play.clearActions();
        // Scaling to zero hides the button until 1.5 s, and it grows back in 0.6 s. Only then is
        // the endless 0.8-to-1 pulse added. The clearActions call above also removes the pulse
        // added on the previous visit.
        img_play.addAction(Actions.sequence(
                Actions.scaleTo(0, 0),
                Actions.delay(1.5f),
                Actions.scaleTo(1, 1, 0.6f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        img_play.addAction(Actions.forever(Actions.sequence(
                                Actions.scaleTo(0.8f, 0.8f, 1),
                                Actions.scaleTo(1, 1, 1)
                        )));
                    }
                })
        ));

        img_bowl.clearActions();
        // These are reset so that a repeat visit starts with only the bowl showing.
        img_bowl_front.setVisible(false);
        skew_bowl.setVisible(false);
        prog_bowl.setVisible(false);
        // Timeline: the bowl waits 1.9 s at the top and bounces to y 145 by 2.7 s. The front layer
        // then appears and prog_bowl starts. After 1 s more, at 3.7 s, skew_bowl replaces
        // prog_bowl in the same spot.
        img_bowl.addAction(Actions.sequence(
                Actions.moveTo(455, getHeight()),
                Actions.delay(1.9f),
                Actions.moveTo(455, 145, 0.8f, Interpolation.bounceOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The front layer copies the bowl's landed position so that the two pieces
                        // line up.
                        img_bowl_front.setPosition(img_bowl.getX(), img_bowl.getY());
                        img_bowl_front.setVisible(true);
                        prog_bowl.setPosition(455, 200);
                        prog_bowl.setVisible(true);
                        prog_bowl.play();
                    }
                }),
                Actions.delay(1),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        prog_bowl.setVisible(false);
                        // skew_bowl takes prog_bowl's position, (455, 200) as set above, so the
                        // swap happens in place.
                        skew_bowl.setPosition(prog_bowl.getX(), prog_bowl.getY());
                        skew_bowl.setVisible(true);
                    }
                })
        ));
    }
}
