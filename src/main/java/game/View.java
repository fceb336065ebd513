/*
 * Runs the game board with a bee, flower, bird and 24 ants. It starts one thread per ant and a
 * seeker thread that endlessly sends the bird after the bee. Each key press starts a short thread
 * that slides the bee 25 pixels. These threads share the sprites, speed and end flag, and any of
 * them may call end to stop play and show score and time.
 */
package game;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicBorders;

public class View extends JPanel implements Runnable{
	private static final long serialVersionUID = 1L;
	boolean running = false;
	Sprite bee;
	KeyEvent pressed;
	Sprite flower;
	Sprite bird;
	AutomatedSprite[] ants=new AutomatedSprite[24];
	
	/**
	 * Raised by the bird loop after each chase; every pixel step sleeps 30-speed ms.
	 */
	int speed=0;
	int score=0;
	boolean initBird=true;
	long time;
	public View() throws IOException {
		time=System.currentTimeMillis();
		//initialize sprites
		bee=new Sprite("80YjG.png",275,200);
		bird = new Sprite("gAnimal16-01.png", 0, 0,false);
		for(int i=0;i<ants.length;i++){
			ants[i]=new AutomatedSprite("ant_icon.png", 0, 0,false);
		}
		for(AutomatedSprite a:ants){
			reloc(a);
			a.setRunner(this);
			new Thread(a).start();
		}
		flower =new Sprite("Purple-Flower-2.png", 0, 0,false);
		reloc(flower);
		
		setBackground(Color.GREEN);
		setBorder(new BasicBorders.MarginBorder());
		Thread seeker = new Thread(this);
		seeker.start();
	}
	public void reloc(Sprite sprite){
		// Positions fall on a 25-pixel grid, x from 25 to 550 and y from 25 to 425, matching the
		// sprite size and the 25-step moves.
		sprite.x=(int)(Math.random()*22+1)*25;
		sprite.y=(int)(Math.random()*17+1)*25;
		sprite.visible=true;
	}
	public void animate(KeyEvent e) throws InterruptedException{ //extra thread to animate
		pressed=e;
		new Thread(this).start();
	}
	
	@Override
	public void paintComponent(Graphics g){ //rendering
		super.paintComponent(g);
		// After the game ends, only the background and the score label added by end are painted.
		if(end){return;}
		flower.draw(g);
		for(Sprite a:ants){
			a.draw(g);
		}
		bee.draw(g);
		bird.draw(g);
	}
	public void run(){
		// Only the first thread to get here, the seeker started by the constructor, runs the bird
		// loop, which never returns; later threads skip straight to the bee move.
		if(initBird){
			initBird=false;
			while(true){
				try {
					Thread.sleep(3500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				reloc(bird);
				// Each step moves the bird one pixel on both axes toward the bee; at speed 0 this
				// is 6000/30 = 200 steps of 30 ms, about six seconds.
				for(int i=0;i<6000/(30-speed);i++){
					if(bird.x<bee.x){
						bird.x++;
					}else{
						bird.x--;
					}
					if(bird.y<bee.y){
						bird.y++;
					}else{
						bird.y--;
					}
					repaint();
					if(bird.collidesWith(bee)&&!end)end();
					for(Sprite a:ants)if(a.visible&&a.collidesWith(bird)){
						a.visible=false;
					}
					
					
					try {
						Thread.sleep(30-speed);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Speed goes 0, 6, 10, 14, 17 and so on until (30-speed)/5 is 0 at 26, so 30-speed
				// stays at least 4.
				speed+=(30-speed)/5;
				bird.visible=false;
				repaint();
			}
			
		}
		running = true;
		int sx,sy;
		for(int i=0;i<25;i++){
			 if (pressed.getKeyCode() == KeyEvent.VK_RIGHT) { //detects the arrow key pressed by user
			     bee.x++;
			 }
			 if (pressed.getKeyCode() == KeyEvent.VK_LEFT) {
				 bee.x--;
			 }
			 if (pressed.getKeyCode() == KeyEvent.VK_UP) {
				 bee.y--;
			 }
			 if (pressed.getKeyCode() == KeyEvent.VK_DOWN) {
				 bee.y++;
			 }
			 try {
				Thread.sleep(5);
			} catch (InterruptedException e) {}
			 sx=bee.x;
			 sy=bee.y;
			bee.x=Math.max(0, bee.x);
			bee.y=Math.max(0, bee.y);
			bee.x=Math.min(getWidth()-25, bee.x);
			bee.y = Math.min(getHeight()-25, bee.y);
			// A step pushed past the panel edge is pulled back by the clamp, and the slide stops
			// early without repainting.
			if(bee.x!=sx||bee.y!=sy)break;
			repaint();
		}
		if(bee.collidesWith(flower)){
			 flower.visible=false;
			 score++;
			 reloc(flower);
		}
		// Touching a visible ant ends the game unless the bee also touches the flower at its new
		// position.
		for(Sprite a:ants)if(bee.collidesWith(a)&&!bee.collidesWith(flower)&&!end&&a.visible){
			end();
			break;
		}
		running=false;
	}
	volatile boolean end=false;
	public synchronized void end(){
		if(end){return;}
		// Elapsed milliseconds become whole seconds shown as m:ss, e.g. 125 s gives 2:05.
		time=System.currentTimeMillis()-time;
		time/=1000;
		end=true;
		bee.visible=false;
		flower.visible=false;
		bird.visible=false;
		DecimalFormat f = new DecimalFormat("00");
		JLabel j;
		add(j = new JLabel());
		j.setText("Score: " + score + "  \n" + "Time: " + time/60+":"+ f.format(time%60));
		j.setLocation(290, 100);
		j.setFont(new Font(Font.DIALOG,Font.BOLD,40));
	}
}
