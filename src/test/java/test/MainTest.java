/*
 * Runs Main.main with no arguments while System.out writes UTF-8 into a buffer, then expects
 * exactly one greeting line.
 */
package test;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {
	@Test
	public void saluda() throws Exception {
		PrintStream original = System.out;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(salida, true, "UTF-8"));
		try {
			Main.main(new String[0]);
		} finally {
			// Restored in finally so a throwing main leaves later output unaffected.
			System.setOut(original);
		}
		assertEquals("Hola JOGL" + System.lineSeparator(), salida.toString("UTF-8"));
	}
}
