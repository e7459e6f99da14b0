/*
 * Desktop stand-in for the platform services behind VListener: the mobile ad SDK and the
 * privacy, terms and feedback pages are not rebuilt; they log what they were asked and show
 * nothing. esc() leaves the game.
 */
package com.velrotra.smilemaker;

import com.badlogic.gdx.Gdx;

import var3d.net.center.VListener;

public class DesktopListener implements VListener {
    private static final String TAG = "platform";

    @Override
    public void showPrivacy(int page) {
        Gdx.app.log(TAG, "showPrivacy " + page);
    }

    @Override
    public void esc() {
        Gdx.app.exit();
    }

    @Override
    public void initAd() {
        Gdx.app.log(TAG, "initAd");
    }

    @Override
    public void showBanner() {
        Gdx.app.log(TAG, "showBanner");
    }

    @Override
    public void changeBannerPosition(boolean top) {
        Gdx.app.log(TAG, "changeBannerPosition " + top);
    }

    /** The player has not paid to remove ads. */
    @Override
    public boolean isAdOpen() {
        return true;
    }

    @Override
    public void gamePause(int id, int step) {
        Gdx.app.log(TAG, "gamePause " + id + " " + step);
    }
}
