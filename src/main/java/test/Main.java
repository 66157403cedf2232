/*
 * Prints a single greeting line to standard output, then returns.
 */
package test;

public class Main {
    public static void main(String[] args) {
        System.out.println("Hola JOGL");
    }
}
