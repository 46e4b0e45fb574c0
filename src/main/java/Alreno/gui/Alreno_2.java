package Alreno.gui;

import javax.swing.JApplet;
import javax.swing.JTabbedPane;

/**
 * The applet, started by the browser's applet host: a window of tabs, one a panel.
 */
public class Alreno_2 extends JApplet {

	static boolean local = false; // false: this code runs from a web page

	Output output;
	Go go;

	public void init() {
		output = new Output(1);
		go = new Go(this);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Output", output.getOutputPanel());
		tabs.addTab("Go", go);
		getContentPane().add(tabs);
	}

} // end Alreno_2
