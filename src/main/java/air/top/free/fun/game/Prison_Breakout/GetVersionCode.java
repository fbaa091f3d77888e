/*
 * Prints the fixed version string 1.1 to standard output.
 */
package air.top.free.fun.game.Prison_Breakout;

public class GetVersionCode {

	public static void main(String[] args)
	{
		System.out.println("1.1");
	}
}
