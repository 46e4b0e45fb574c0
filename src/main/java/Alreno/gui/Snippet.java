/*
 * Holds an empty main, so running it does nothing.
 */
package Alreno.gui;

public class Snippet {
 
	public static void main(String args[]) {
      
  }
}
