/*
 * Sets up the game by fixing a 960 by 640 size at construction, then opening the StageHead stage
 * when init runs.
 */
package com.velrotra.smilemaker;

import com.velrotra.smilemaker.stages.StageHead;

import var3d.net.center.VGame;
import var3d.net.center.VListener;

public class Game extends VGame {
    public static final int GAME_PAUSE = 0;
    public static final int GAME_PASS = 1;
    public static final int GAME_FAIL = 2;

    public final static int WIDTH = 960;
    public final static int HEIGHT = 640;


    public Game(VListener listener) {
        super(listener);
        setSize(WIDTH, HEIGHT);
    }

    @Override
    public void init() {
        // StageHead is passed as a class, so the game creates the first stage itself.
        setStage(StageHead.class);
    }


}
