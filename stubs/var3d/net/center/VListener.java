/*
 * Stand-in for the var3d framework, which no registry serves: the platform services the game
 * calls (ads, privacy pages, leaving the game).
 */
package var3d.net.center;

public interface VListener {
    /** 0 user terms, 1 privacy, -1 feedback. */
    void showPrivacy(int page);

    void esc();

    void initAd();

    void showBanner();

    void changeBannerPosition(boolean top);

    /** True while the player has not paid to remove ads. */
    boolean isAdOpen();

    /** A full-screen ad at a milestone. */
    void gamePause(int id, int step);
}
