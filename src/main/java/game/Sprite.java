package game;

import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Sprite {
	int x; //x coordinate of sprite
	int y; //y coordinate of sprite
	Image img; //picture of the sprite
	boolean visible;
	
	public Sprite(String fileName, int x, int y) {
		this.x = x;
		this.y = y;
		try {
			this.img = ImageIO.read(getClass().getClassLoader().getResource(fileName));
		} catch (IOException e) {
			e.printStackTrace();
		}
		visible=true;
	}
	public Sprite(String fileName, int x, int y,boolean show) {
		this.x = x;
		this.y = y;
		try {
			this.img = ImageIO.read(getClass().getClassLoader().getResource(fileName));
		} catch (IOException e) {
			e.printStackTrace();
		}
		visible=show;
	}
	
	//tells us whether x and y are less than 24 from each other
	boolean collidesWith(Sprite o){
		// Both axes must be within 23 px, so two 25 px images can overlap by one pixel without a
		// hit.
		return Math.abs(o.x-x)<24&&Math.abs(o.y-y)<24;
	}
	
	public void draw(Graphics g) { //draws image
		// Always drawn at 25x25 whatever the file's size, matching the grid step.
		if(visible)
			g.drawImage(img, x, y , 25, 25, null);
	}
}
