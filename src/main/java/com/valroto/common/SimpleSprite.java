package com.valroto.common;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class SimpleSprite {

	LImage image = null;
	private int icw = 0;
	private int ich = 0;
	private int frameIndex = 0;
	private int row = 0;//行
	private int col = 0;//列
	private int[] animFrames = null;// 动画帧序列
	private int frameTime = 0;// 帧间隔
	private int timecount = 0;// 帧计数器
	private String name = "";

	/**
	 * r and c below 1 become 1. Cell width is image width / r and cell height is image height / c,
	 * e.g. a 96x48 image with r=2, c=1 gives 48x48 cells.
	 */
	public void initSprite(String name, int r, int c, int[] frames, int frametime) {
		this.name=name;
		// The named image must load, since its size is read right below.
		image = getImage();
		col = (c > 0) ? c : 1;
		row = (r > 0) ? r : 1;
		icw = image.getWidth() / row;
		ich = image.getHeight() / col;

		frameIndex = 0;
		timecount = 0;
		frameTime = frametime;
		animFrames = frames;
	}
	
	private LImage getImage(){
		return CTool.getImage(name);
	}
	
	public void initSprite(String name) {
		initSprite(name, 1, 1, null, 0);
	}
	
	public void draw(LGraphics g, int cx, int cy, int anchor) {
		 // The image is fetched by name again on every draw; the transform overload reuses the
		 // last one fetched.
		 image =getImage();
		if(image!=null){
			if (animFrames == null) {
				g.drawRegion(image, (frameIndex % row) * icw, (frameIndex / row) * ich, icw, ich, 0, cx, cy, anchor);
				
				// The frame advances once every frameTime draws (every draw if 0 or 1) and wraps
				// to 0 after row*col-1.
				if(++timecount >= frameTime){
					timecount = 0;//重新计数
					if (frameIndex >= row*col-1) {
						frameIndex = 0;
					} else {
						frameIndex++;
					}
				}
			} else {
				g.drawRegion(image, (animFrames[frameIndex] % row) * icw, (animFrames[frameIndex] / row) * ich, icw, ich, 0, cx, cy, anchor);
				
				if(++timecount >= frameTime){
					timecount = 0;//重新计数
					// With a frame list, frameIndex walks the list rather than the sheet and wraps
					// at its end.
					if (frameIndex >= animFrames.length - 1) {
						frameIndex = 0;//重新记数
					} else {
						frameIndex++;
					}
				}
			}
		}
	}
	
	public void draw(LGraphics g, int cx, int cy,int transform, int anchor) {
		if(image!=null){
			if (animFrames == null) {
				g.drawRegion(image, (frameIndex % row) * icw, (frameIndex / row) * ich, icw, ich, transform, cx, cy, anchor);
				
				if(++timecount >= frameTime){
					timecount = 0;//重新计数
					if (frameIndex >= row*col-1) {
						frameIndex = 0;
					} else {
						frameIndex++;
					}
				}
			} else {
				g.drawRegion(image, (animFrames[frameIndex] % row) * icw, (animFrames[frameIndex] / row) * ich, icw, ich, transform, cx, cy, anchor);
				
				if(++timecount >= frameTime){
					timecount = 0;//重新计数
					if (frameIndex >= animFrames.length - 1) {
						frameIndex = 0;//重新记数
					} else {
						frameIndex++;
					}
				}
			}
		}
	}
	
	public int getIch() {
		return ich;
	}

	public int getIcw() {
		return icw;
	}

}
