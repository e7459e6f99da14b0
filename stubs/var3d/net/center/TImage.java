/*
 * Stand-in for the var3d framework, which no registry serves: an Image that adds and places
 * itself.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TImage extends Image {

    public TImage(Texture texture) {
        super(texture);
    }

    public void add(Stage stage) {
        stage.addActor(this);
    }

    public void pos(float x, float y, int align) {
        setPosition(x, y, align);
    }
}
