package Alreno.gui;

import java.awt.Cursor;
import java.io.IOException;

import javax.swing.JApplet;
import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * The applet, started by the browser's applet host: a window of tabs, one a panel, sharing
 * one MakeLMInput.
 */
public class Alreno_2 extends JApplet implements HyperlinkListener {

	static boolean local = false; // false: this code runs from a web page

	MakeLMInput mkobj;
	Input input;
	Function function;
	Output output;
	Go go;
	JEditorPane help;

	public void init() {
		mkobj = new MakeLMInput();
		input = new Input(mkobj);
		function = new Function(mkobj);
		output = new Output(1);
		// Go is built last, as it is handed mkobj and the panels it reads when Go is pressed.
		go = new Go(this, mkobj, input, function, output);
		help = new JEditorPane();
		help.setEditable(false);
		try {
			// On an IOException the help tab stays empty and the applet still starts.
			help.setPage(Alreno_2.class.getResource("help/index.html"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		help.addHyperlinkListener(this);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Input", input);
		tabs.addTab("Function", function);
		tabs.addTab("Output", output.getOutputPanel());
		tabs.addTab("Go", go);
		tabs.addTab("Help", help);
		getContentPane().add(tabs);
	}

	/** A link in the help's contents frame loads its page into the page frame. */
	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Only activated links inside the frameset count; hover events and links outside a frame
		// are ignored.
		if (e instanceof HTMLFrameHyperlinkEvent && e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			Cursor cursor = help.getCursor();
			help.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// The page is loaded later on the event thread, and the cursor from before the wait
			// cursor goes with the event.
			SwingUtilities.invokeLater(new PageLoader(help, e.getURL(), cursor, (HTMLFrameHyperlinkEvent) e));
		}
	}

} // end Alreno_2
