package com.velrotra.smilemaker;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.velrotra.smilemaker.tools.MyGdxGame;

/**
 * Desktop start: the game, or the mask demo when the first argument is "mask".
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Slime Maker");
        config.setWindowedMode(Game.WIDTH, Game.HEIGHT);
        boolean mask = args.length > 0 && args[0].equals("mask");
        new Lwjgl3Application(mask ? new MyGdxGame() : new Game(new DesktopListener()), config);
    }
}
