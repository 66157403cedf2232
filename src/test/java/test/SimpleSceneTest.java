/*
 * Tests SimpleScene only through the GL calls it records for each frame. A ByteBuddy subclass of
 * GL2 appends each call to a shared static list, and cuadro clears that list before every display.
 * esquinas turns the recorded calls into per-corner position and color. Tests then check the exact
 * call sequence, the side count changed by A and R, the per-frame angle step changed by UP, DOWN
 * and I, and recoloring after C.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;

import org.junit.Test;

/*
 * Drives SimpleScene as main joins it, with key presses and display, and reads each frame from a
 * GL2 that records its calls: the name, then the arguments.
 */
public class SimpleSceneTest {
	private static final double EPS = 1e-9;
	/**
	 * Static because the recorder handler must reach it; cuadro clears it per frame and returns a
	 * copy, so later frames never alter an earlier result.
	 */
	private static final List<Object[]> LLAMADAS = new ArrayList<Object[]>();
	private static final GL2 GL = grabadora();
	/**
	 * Answers getGL with the recorder and null for every other method, the only drawable behavior
	 * the scene needs here.
	 */
	private static final GLAutoDrawable DRAWABLE = (GLAutoDrawable) Proxy.newProxyInstance(
			GLAutoDrawable.class.getClassLoader(), new Class<?>[] { GLAutoDrawable.class },
			(proxy, metodo, args) -> metodo.getName().equals("getGL") ? GL : null);

	/**
	 * JUnit builds a new instance per test method, so each test starts from a fresh scene.
	 */
	private final SimpleScene escena = new SimpleScene();
	private final Canvas fuente = new Canvas();

	private static GL2 grabadora() {
		InvocationHandler handler = (proxy, metodo, args) -> {
			// Returning the proxy itself makes getGL2 yield the same recorder without adding a
			// record.
			if (metodo.getName().equals("getGL2")) return proxy;
			// Methods without parameters such as glEnd get a null args array, giving a one-element
			// record holding only the name.
			Object[] llamada = new Object[1 + (args == null ? 0 : args.length)];
			llamada[0] = metodo.getName();
			if (args != null) System.arraycopy(args, 0, llamada, 1, args.length);
			LLAMADAS.add(llamada);
			return null;
		};
		try {
			return (GL2) new ByteBuddy().subclass(Object.class).implement(GL2.class)
					.method(ElementMatchers.isAbstract())
					.intercept(InvocationHandlerAdapter.of(handler).withoutMethodCache())
					.make().load(SimpleSceneTest.class.getClassLoader()).getLoaded()
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void pulsa(int... teclas) {
		// Calls keyPressed directly with only a key code; the Canvas serves solely as event
		// source.
		for (int tecla : teclas)
			escena.keyPressed(new KeyEvent(fuente, KeyEvent.KEY_PRESSED, 0, 0, tecla, KeyEvent.CHAR_UNDEFINED));
	}

	private List<Object[]> cuadro() {
		LLAMADAS.clear();
		escena.display(DRAWABLE);
		return new ArrayList<Object[]>(LLAMADAS);
	}

	/** Draws one frame and returns its corners after the opening fan, each {x, y, r, g, b}. */
	private List<double[]> esquinas() {
		List<Object[]> llamadas = cuadro();
		List<double[]> esquinas = new ArrayList<double[]>();
		// Starting at 6 skips clear, begin, the white center and three fan vertices; with 13 calls
		// i takes 6, 8 and 10, and glEnd is left out.
		for (int i = 6; i + 1 < llamadas.size(); i += 2) {
			Object[] color = llamadas.get(i), vertice = llamadas.get(i + 1);
			esquinas.add(new double[] { (Double) vertice[1], (Double) vertice[2],
					(Float) color[1], (Float) color[2], (Float) color[3] });
		}
		return esquinas;
	}

	private double angulo() {
		double[] primera = esquinas().get(0);
		// atan2 recovers the first corner's angle in (-π, π].
		return Math.atan2(primera[1], primera[0]);
	}

	/** The angle that the first corner turns between two frames. */
	private double paso() {
		// Two frames in a row, so the difference is one frame's step, e.g. .005 by default.
		double antes = angulo();
		return angulo() - antes;
	}

	private static void assertLlamada(Object[] llamada, String nombre, double... valores) {
		assertEquals(nombre, llamada[0]);
		assertEquals(valores.length, llamada.length - 1);
		for (int i = 0; i < valores.length; i++)
			assertEquals(nombre + " argument " + i, valores[i], ((Number) llamada[i + 1]).doubleValue(), EPS);
	}

	@Test
	public void unCuadroDibujaElAbanicoConSusColores() {
		List<Object[]> llamadas = cuadro();
		// Three corners spaced 2π/3 apart, starting at the angle .005 reached by the first frame.
		double theta = .005, paso = 2 * Math.PI / 3;
		double[][] colores = { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
		assertEquals(13, llamadas.size());
		assertLlamada(llamadas.get(0), "glClear", GL2.GL_COLOR_BUFFER_BIT);
		assertLlamada(llamadas.get(1), "glBegin", GL2.GL_TRIANGLE_FAN);
		assertLlamada(llamadas.get(2), "glColor3f", 1, 1, 1);
		assertLlamada(llamadas.get(3), "glVertex2d", 0, 0);
		assertLlamada(llamadas.get(4), "glVertex2d", Math.cos(theta), Math.sin(theta));
		// The fan's last outline vertex is the third corner, closing the fan before the colored
		// corners.
		assertLlamada(llamadas.get(5), "glVertex2d", Math.cos(theta + 2 * paso), Math.sin(theta + 2 * paso));
		for (int i = 0; i < 3; i++) {
			assertLlamada(llamadas.get(6 + 2 * i), "glColor3f", colores[i]);
			assertLlamada(llamadas.get(7 + 2 * i), "glVertex2d",
					Math.cos(theta + i * paso), Math.sin(theta + i * paso));
		}
		assertLlamada(llamadas.get(12), "glEnd");
	}

	@Test
	public void aAgregaLadosYRQuitaHastaTres() {
		// Two A presses take three sides to five; R removes one per press but stops at three.
		pulsa(KeyEvent.VK_A, KeyEvent.VK_A);
		assertEquals(5, esquinas().size());
		pulsa(KeyEvent.VK_R);
		assertEquals(4, esquinas().size());
		pulsa(KeyEvent.VK_R, KeyEvent.VK_R);
		assertEquals(3, esquinas().size());
	}

	@Test
	public void arribaAbajoEInviertenElPaso() {
		assertEquals(.005, paso(), EPS);
		pulsa(KeyEvent.VK_UP);
		assertEquals(.006, paso(), EPS);
		// From .006 seven DOWN presses leave .001, so the test expects the step to stop there
		// rather than reach zero or below.
		pulsa(KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN,
				KeyEvent.VK_DOWN, KeyEvent.VK_DOWN);
		assertEquals(.001, paso(), EPS);
		pulsa(KeyEvent.VK_UP, KeyEvent.VK_I, KeyEvent.VK_DOWN);
		assertEquals(-.002, paso(), EPS);
	}

	@Test
	public void cYCadaVueltaRecoloran() {
		pulsa(KeyEvent.VK_C);
		// Index 2 is red; the first corner starts red, so C must change it.
		assertNotEquals(1, esquinas().get(0)[2], 0);
		// Frame 1257 is the first whose theta, at .005 a frame, passes 2π.
		double[] colorAntes = esquinas().get(1);
		for (int i = 2; i < 1255; i++)
			cuadro();
		assertEquals(colorAntes[2], esquinas().get(1)[2], 0);
		assertNotEquals(colorAntes[2], esquinas().get(1)[2], 0);
	}
}
