/*
 * Shows a two-choice menu over falling snow. A watermelon icon opens StageGameWaterme and a slime
 * icon opens StageGameCandy. init() builds everything once, giving each icon two label images
 * stacked above it and the same endless pulse. show() only requests the banner, and back returns
 * to StageHead.
 */
package com.velrotra.smilemaker.stages;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.smilemaker.R;
import com.velrotra.smilemaker.actors.ImageLight;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageMenu extends VStage {

    public StageMenu(VGame game) {
        super(game, true);
    }

    @Override
    public void start() {

    }

    @Override
    public void init() {
        setBackground(R.background.bg_17080);
        playSnow();

        final Image img_water = game.getImage(R.head.watermelon).setOrigin(Align.center).setPosition(getRateX(0.3f), getRateY(0.4f), Align.center).addClicAction().show();
        // Both labels are centred on the icon's x and bottom-aligned. The first sits on the icon's
        // top edge and the second on the first label's top, so the stack grows upward.
        Image img_text = game.getImage(R.textimage.text_17159).setPosition(img_water.getX() + img_water.getWidth() * 0.5f, img_water.getY() + img_water.getHeight(), Align.bottom).show();
        Image img_watermelon = game.getImage(R.textimage.Watermelon_text).setPosition(img_water.getX() + img_water.getWidth
                () * 0.5f, img_text.getTop(), Align.bottom).show();
        img_water.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setStage(StageGameWaterme.class);
            }
        });

        // scaleBy is relative: +0.1 then -0.1, 0.3 s each, so every 0.6 s cycle ends at the
        // starting scale. The centred origin keeps the pulse centered.
        img_water.addAction(Actions.forever(Actions.sequence(
                Actions.scaleBy(0.1f, 0.1f, 0.3f),
                Actions.scaleBy(-0.1f,  -0.1f, 0.3f)
        )));

        Image img_slime = game.getImage(R.head.icon).setOrigin(Align.center).setPosition(getRateX(0.7f), getRateY(0.4f), Align.center).addClicAction().show();
        // The labels are stacked the same way as the watermelon's, but lifted 10 units above the
        // icon.
        Image img_text2 = game.getImage(R.textimage.text_17159).setPosition(img_slime.getX() + img_slime.getWidth() * 0.5f, img_slime.getY() + img_slime.getHeight() + 10, Align.bottom).show();
        Image img_slimy = game.getImage(R.textimage.text).setPosition(img_slime.getX() + img_slime.getWidth() * 0.5f, img_text2.getTop(), Align.bottom).show();

        // This is the same 0.6 s relative pulse as the watermelon's, so each cycle ends at the
        // starting scale.
        img_slime.addAction(Actions.forever(Actions.sequence(
                Actions.scaleBy(0.1f, 0.1f, 0.3f),
                Actions.scaleBy(-0.1f,  -0.1f, 0.3f)
        )));

        img_slime.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setStage(StageGameCandy.class);
            }
        });
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.getTarget();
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
        // Back from the menu returns to the title stage.
        game.setStage(StageHead.class);
    }

    @Override
    public void changing(float width, float height) {

    }

    @Override
    public void reStart() {

    }

    /**
     * This is the same snow routine as in StageHead. It adds 20 flakes of snow_0 to snow_3 at
     * random spots and scales. Each falls off the bottom, reappears above the top and falls back
     * to its start, and snow_0 flakes also spin.
     */
    private void playSnow() {
        for (int i = 0; i < 20; i++) {
            int id = MathUtils.random(3);
            float dx = MathUtils.random(getWidth());
            float dy = MathUtils.random(getHeight());
            ImageLight light = game.getUI(ImageLight.class, "sprite/snow_" + id + ".png").setOrigin(Align.center)
                    .setScale(MathUtils.random(0.1f, 0.5f)).setPosition(dx, dy, Align.center).show();
            light.addAction(Actions.forever(Actions.sequence(
                    Actions.moveTo(dx + MathUtils.random(-150, 150), -light.getHeight(), dy / 100f),
                    Actions.moveTo(dx, getHeight() + light.getHeight()),
                    Actions.moveTo(dx, dy, (getHeight() - dy) / 100f)
            )));

            if (id == 0) {
                light.addAction(Actions.forever(Actions.rotateBy(MathUtils.random(-2f, 2f), 0.01f)));
            }

        }
    }

    @Override
    public void show() {
        // Unlike StageHead.show(), this does not call initAd, move the banner or restart any
        // animation, because the menu's actions are set once in init().
        game.var3dListener.showBanner();
    }
}
