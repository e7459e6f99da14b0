package com.velrotra.smilemaker.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import var3d.net.center.VGame;

/**
 * A mix layer whose texture changes as the stirring goes on.
 */
public class Mix extends Image {

    public Mix(String name) {
        super(VGame.game.getTextureRegion(name));
    }

    /**
     * Shows that texture instead and takes its size; callers re-centre it afterwards.
     */
    public void setRegion(String name) {
        setDrawable(VGame.game.getDrawable(name));
        setSize(getPrefWidth(), getPrefHeight());
    }
}
