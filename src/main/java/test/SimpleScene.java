/*
 * Spins a colored regular polygon in an AWT window using JOGL. About 60 times a second the
 * animator calls display, which runs update and then render. Update advances the angle and
 * rebuilds the vertices on the unit circle, and render draws them as a triangle fan. Keys change
 * the speed, direction, side count and colors. The three color lists must always hold one entry
 * per side, since render indexes them by vertex position.
 */
package test;

import com.jogamp.opengl.util.FPSAnimator;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.Random;

import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.GLProfile;
import javax.media.opengl.awt.GLCanvas;

public class SimpleScene implements GLEventListener, KeyListener {
		// Sine and cosine values
		  private double theta = 0;
		  private double s = 0;
		  private double c = 0;

		  private double x1 = 0;
		  private double x2 = 0;
		  private double x3 = 0;
		  private double y1 = 0;
		  private double y2 = 0;
		  private double y3 = 0;
		  private Random r = new Random();
		  private LinkedList<Float> mRojo= new LinkedList<Float>();
		  private LinkedList<Float> mVerde= new LinkedList<Float>();
		  private LinkedList<Float> mAzul= new LinkedList<Float>();
		  
		  /**
		   * Angle theta has to pass before the next automatic recolor; update moves it one full
		   * turn ahead each time it is crossed.
		   */
		  double marca = 2*Math.PI;
		  
		  private int mNumeroDeLados = 3;
		  private LinkedList<Point2D.Double> mPuntos= new LinkedList<Point2D.Double>();
		  
		  /**
		   * Radians added to theta per frame; at 60 frames a second, 0.005 gives a full turn in
		   * about 1257 frames, roughly 21 seconds.
		   */
		  double delta = .005;
		  /**
		   * Gives the three starting vertices pure red, green and blue, one entry per list, to
		   * match the starting three sides.
		   */
		  public SimpleScene()
		  {
			  mRojo.add(1.0f);
			  mRojo.add(0.0f);
			  mRojo.add(0.0f);
			  
			  mVerde.add(0.0f);
			  mVerde.add(1.0f);
			  mVerde.add(0.0f);
			
			  mAzul.add(0.0f);
			  mAzul.add(0.0f);
			  mAzul.add(1.0f);
			 
			  
		  }
		  public static void main(String[] args) {
			    // Create JOGL Canvas
			    GLProfile glp = GLProfile.getDefault();
			    GLCapabilities caps = new GLCapabilities(glp);
			    GLCanvas canvas = new GLCanvas(caps);

			    // Create a frame
			    Frame frame = new Frame("AWT Window Test");
			    frame.setSize(400, 400);
			    frame.add(canvas);

			    // Show frame
			    frame.setVisible(true);
			    frame.addWindowListener(new WindowAdapter() {
			    	@Override
			      public void windowClosing(WindowEvent e) {
			        System.exit(0);
			      }
			    });

			   
			    SimpleScene s = new SimpleScene();
			    canvas.addKeyListener(s);
			    canvas.addGLEventListener(s);
			    canvas.requestFocusInWindow();

			    // Render loop
			    FPSAnimator animator = new FPSAnimator(canvas, 60);
			    animator.start();
			  }


		
		public void display(GLAutoDrawable drawable) {
			update();
			render(drawable);
			
		}
		
		public void dispose(GLAutoDrawable drawable) {
			
		}
		
		public void init(GLAutoDrawable drawable) {
			
		}
		public void reshape(GLAutoDrawable drawable, int x, int y, int w, int h) {
			
		}
		double offset=0;
		private void update() {
			theta =  theta + delta;
			// Vertices sit evenly on the unit circle starting at theta; with 3 sides the step is
			// 2π/3 ≈ 2.094, so points lie at theta, theta+2.094 and theta+4.189.
			double step = Math.PI*2.0/mNumeroDeLados;
			double angle = theta;
			
			mPuntos.clear();
			for (int i=0; i< mNumeroDeLados;i++)
			{
				Point2D.Double punto = new Point2D.Double();
				
				y1 = Math.sin(angle);
				x1 = Math.cos(angle);
				punto.setLocation(x1,y1);
				mPuntos.add(punto);
				angle = angle+step;
			}
			
			
			
			// Recolors once per full turn; while delta is negative theta only falls, so this does
			// not fire until the direction flips back.
			if (theta>marca)
			{
				//estamos dando mas de una vuelta
				doColor();
				marca = theta+2*Math.PI;
			}
		}
		private void render(GLAutoDrawable drawable) 
		{
			 GL2 gl = drawable.getGL().getGL2();
			    gl.glClear(GL2.GL_COLOR_BUFFER_BIT);

			    // Render the polygon as a triangle fan around the origin
			    gl.glBegin(GL2.GL_TRIANGLE_FAN);
			    gl.glColor3f(1,1,1);
			  
			    gl.glVertex2d(0,0);
			    // Sending the first and then the last point before the loop makes the fan's
			    // opening triangle span the closing edge between them, which the in-order loop
			    // never covers; these two vertices stay white.
			    Point2D.Double punto = mPuntos.get(0);
			    
			    gl.glVertex2d(punto.getX(), punto.getY());
			    punto = mPuntos.get(mPuntos.size()-1);
			    gl.glVertex2d(punto.getX(), punto.getY());
			    for (int i=0; i<mPuntos.size();i++)
			    {
			    	
			    	punto = mPuntos.get(i);
			    	gl.glColor3f(mRojo.get(i),mVerde.get(i),mAzul.get(i));
			    	gl.glVertex2d(punto.getX(), punto.getY());
			    }
			   
			    
			    gl.glEnd();
			
		}
		public void keyTyped(KeyEvent e) {
			
		}
		public void keyPressed(KeyEvent e) {
			switch (e.getKeyCode()) 
			{
				case KeyEvent.VK_UP:
					delta = delta +.001;
					break;
				case KeyEvent.VK_DOWN:
					// Lowering stops once delta is at or below 0.001, and does nothing while delta
					// is negative after a reverse.
					if (delta>.001) delta = delta - .001;
					break;
				case KeyEvent.VK_C:
					doColor();
					break;	
				case KeyEvent.VK_I:
					// Negating the step reverses the rotation.
					delta = delta*-1;
					break;
				case KeyEvent.VK_A:
					addPunto();
					break;
				case KeyEvent.VK_R:
					removePunto();
					break;	
			}
			
		}
		private void removePunto() {
			//quita el primer valor de la lista
			if (mNumeroDeLados>3)
			{
				this.mNumeroDeLados--;
				mRojo.removeFirst();
				mVerde.removeFirst();
				mAzul.removeFirst();
			}
			
		}
		private void addPunto() {
			//agrega uno nuevo con valor aleatorio
			this.mNumeroDeLados++;
			this.mRojo.add(r.nextFloat());
			this.mVerde.add(r.nextFloat());
			this.mAzul.add(r.nextFloat());
		}
		private void doColor() {
			for (int i=0; i<mRojo.size();i++)
			{
				mRojo.set(i, r.nextFloat());
				mVerde.set(i, r.nextFloat());
				mAzul.set(i, r.nextFloat());
			}
		}
		public void keyReleased(KeyEvent e) {
			
		}
	}
