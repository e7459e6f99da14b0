/*
 * Draws a background texture and then four copies of a hole texture through a custom mask shader.
 * setMaxScreenTexture renders the mask texture into a window-sized frame buffer, and that buffer's
 * color texture becomes the mask the shader samples. resize rebuilds the buffer and the batch
 * projection. render clears the screen, draws the background with the batch's own shader, switches
 * to the mask shader for the hole sprites, and then restores the previous shader.
 */
package com.velrotra.smilemaker.tools;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.velrotra.smilemaker.R;

public class MyGdxGame extends ApplicationAdapter {

	SpriteBatch batch;
	Texture img;
	ShaderProgram maskShader;

	FrameBuffer frameBuffer;
	OrthographicCamera cam;

	Texture tex_mask;
	Texture tex_hole;
	Texture tex_bg;


	Texture tex_mask_whole;


	@Override
	public void create () {
		batch = new SpriteBatch();

		img = new Texture(R.badlogic);
		tex_bg = new Texture(R.bg_png);
		tex_mask = new Texture(R.mask_png);

		maskShader = new ShaderProgram(Gdx.files.internal(R.shader.groupmask_vert),
				Gdx.files.internal(R.shader.groupmask));

		// A failed compile only prints the shader log, and creation carries on either way.
		if (!maskShader.isCompiled()) System.out.print(maskShader.getLog());

		tex_hole = new Texture(R.fg);

		cam = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cam.setToOrtho(false);

		setMaxScreenTexture();

		// cx and cy hold the window center in pixels and offset every hole sprite drawn in render.
		cx = Gdx.graphics.getWidth()/2;
		cy = Gdx.graphics.getHeight()/2;
	}

	// Renders the mask into a screen-sized frame buffer and keeps its color texture
	private void setMaxScreenTexture() {
		// The old buffer is disposed before it is replaced, so each resize frees its GL resources.
		if(frameBuffer!=null){
			frameBuffer.dispose();
		}
		frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		frameBuffer.begin();
		batch.begin();
		batch.draw(tex_mask, cx, cy);
		batch.end();
		frameBuffer.end();

		// This texture belongs to the frame buffer, so it is replaced whenever the buffer is
		// rebuilt.
		tex_mask_whole = frameBuffer.getColorBufferTexture();
	}

	float cx;
	float cy;
	@Override
	public void resize(int new_width, int new_height) {
		cam.setToOrtho(false, new_width, new_height);
		batch.setProjectionMatrix(cam.combined);

		setMaxScreenTexture();
	}

	@Override
	public void render () {
		Gdx.gl.glClearColor(0.5f, 0.5f, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		// The batch's current shader is saved so it can be put back after the masked sprites.
		ShaderProgram last_shader = batch.getShader();

		batch.draw(tex_bg, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);

		batch.setShader(maskShader);

		// Binding to unit 1 leaves unit 1 active, and the u_mask sampler is told to read from that
		// unit.
		tex_mask_whole.bind(1);
		maskShader.setUniformi("u_mask", 1);
		maskShader.setUniformf("u_screenDimensions", Gdx.graphics.getWidth(), Gdx.graphics.getHeight());


		// Unit 0 is made active again so the batch binds tex_hole there instead of overwriting the
		// mask on unit 1.
		Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
		batch.draw(tex_hole, cx+200, cy+100);
		batch.draw(tex_hole, cx+210, cy+100);
		batch.draw(tex_hole, cx+120, cy+200);
		batch.draw(tex_hole, cx+50, cy+180);

		batch.setShader(last_shader);

		batch.end();
	}

	@Override
	public void dispose () {
		batch.dispose();
		img.dispose();
		tex_mask.dispose();
		tex_bg.dispose();
		tex_hole.dispose();
		maskShader.dispose();
		tex_mask_whole.dispose();
		frameBuffer.dispose();
	}
}
