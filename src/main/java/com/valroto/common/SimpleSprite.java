package com.valroto.common;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class SimpleSprite {

	LImage image = null;
	private int icw = 0;
	private int ich = 0;
	private int frameIndex = 0;
	private int cols = 0;//列
	private int rows = 0;//行
	private int[] animFrames = null;// 动画帧序列
	private int frameTime = 0;// 帧间隔
	private int timecount = 0;// 帧计数器
	private String name = "";

	/**
	 * cols and rows below 1 become 1. Cell width is image width / cols and cell height is image
	 * height / rows, e.g. a 96x48 image with cols=2, rows=1 gives 48x48 cells.
	 */
	public void initSprite(String name, int cols, int rows, int[] frames, int frametime) {
		this.name=name;
		// The named image must load, since its size is read right below.
		image = getImage();
		this.rows = (rows > 0) ? rows : 1;
		this.cols = (cols > 0) ? cols : 1;
		icw = image.getWidth() / this.cols;
		ich = image.getHeight() / this.rows;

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
				g.drawRegion(image, (frameIndex % cols) * icw, (frameIndex / cols) * ich, icw, ich, 0, cx, cy, anchor);
				
				// The frame advances once every frameTime draws (every draw if 0 or 1) and wraps
				// to 0 after cols*rows-1.
				if(++timecount >= frameTime){
					timecount = 0;//重新计数
					if (frameIndex >= cols*rows-1) {
						frameIndex = 0;
					} else {
						frameIndex++;
					}
				}
			} else {
				g.drawRegion(image, (animFrames[frameIndex] % cols) * icw, (animFrames[frameIndex] / cols) * ich, icw, ich, 0, cx, cy, anchor);
				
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
				g.drawRegion(image, (frameIndex % cols) * icw, (frameIndex / cols) * ich, icw, ich, transform, cx, cy, anchor);
				
				if(++timecount >= frameTime){
					timecount = 0;//重新计数
					if (frameIndex >= cols*rows-1) {
						frameIndex = 0;
					} else {
						frameIndex++;
					}
				}
			} else {
				g.drawRegion(image, (animFrames[frameIndex] % cols) * icw, (animFrames[frameIndex] / cols) * ich, icw, ich, transform, cx, cy, anchor);
				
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
