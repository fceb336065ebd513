/*
 * Moves a sprite on its own thread in endless random walks of 25 one-pixel steps. Each walk is
 * paced by the View's speed and repaints the View after every step. After each walk, if the sprite
 * is visible and touches the bee, it ends the game. setRunner must be called before the thread
 * starts.
 */
package game;

public class AutomatedSprite  extends Sprite implements Runnable {
	View runner;
	public AutomatedSprite(String fileName, int x, int y) {
		super(fileName, x, y);
	}
	public AutomatedSprite(String fileName, int x, int y,boolean show) {
		super(fileName, x, y,show);
	}public void setRunner(View runner) {
		this.runner = runner;
	}
	int old = 0;
	@Override
	public void run() {
		while(true){
			// The pause is 1 to 2000 ms at speed 0 and shrinks as speed grows; at speed 20, a draw
			// of 2000 gives 2000*30/50 = 1200 ms.
			int delay=(int)(Math.random()*2000+1);
			try{
				Thread.sleep(delay*30/(runner.speed+30));
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			int direction;
			//never turn straight back the way it came
			do {
				direction=(int)(Math.random()*4+1);
			} while (direction==(old+1)%4+1);
			old=direction;
			switch(direction){
				case 1:
					for(int i=0;i<25;i++){
						++x;
						try{
							Thread.sleep(30-runner.speed);
						}catch(InterruptedException e){
							e.printStackTrace();
						}
						runner.repaint();
					}
					break;
				case 2:
					for(int i=0;i<25;i++){
						++y;
						try{
							Thread.sleep(30-runner.speed);
						}catch(InterruptedException e){
							e.printStackTrace();
						}
						runner.repaint();
					}
					break;
				case 3:
					for(int i=0;i<25;i++){
						--x;
						try{
							Thread.sleep(30-runner.speed);
						}catch(InterruptedException e){
							e.printStackTrace();
						}
						runner.repaint();
					}
					break;
				case 4:
					for(int i=0;i<25;i++){
						--y;
						try{
							Thread.sleep(30-runner.speed);
						}catch(InterruptedException e){
							e.printStackTrace();
						}
						runner.repaint();
					}
					break;
			}
			if(collidesWith(runner.bee)&&!runner.end&&visible) runner.end();
		}
	}
}
