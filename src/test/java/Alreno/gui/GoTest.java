/*
 * Drives the whole applet without a browser: start builds it with an applet stub whose code base
 * is a loopback port, then the tests set the panels as a user would. One test checks the flags,
 * function string, file lists and output file that Go hands to MakeLMInput; the other checks that
 * a link in the help's contents frame changes the page frame. waitFor polls for work finished on
 * other threads, the run thread and the help page loading.
 */
package Alreno.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.AppletHost;

public class GoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The applet as its host starts it, with a code base where no server listens. */
	static Alreno_2 start() throws Exception {
		// Binding port 0 lets the system pick a free port; closing the socket at once leaves no
		// listener on it, so no server should answer the run.
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Alreno_2 applet = new Alreno_2();
		applet.setStub(new AppletHost(new URL("http://localhost:" + port + "/")));
		applet.init();
		return applet;
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls every 50 ms, up to 200 times (about 10 s), then fails if the condition still does
		// not hold.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void goHandsThePanelsToMakeLMInput() throws Exception {
		Alreno_2 applet = start();
		JTabbedPane tabs = (JTabbedPane) applet.getContentPane().getComponent(0);
		String[] titles = new String[tabs.getTabCount()];
		for (int i = 0; i < titles.length; i++)
			titles[i] = tabs.getTitleAt(i);
		assertEquals(Arrays.asList("Input", "Function", "Output", "Go", "Help"), Arrays.asList(titles));

		File dir = tmp.newFolder("g2");
		new File(dir, "b.swc").createNewFile();
		new File(dir, "notes.png").createNewFile();
		// Only a.swc reaches group 1, since the filter refuses a.png; group 2 later gets b.swc
		// from the folder, and notes.png is skipped.
		applet.input.addFiles(new File[] {tmp.newFile("a.swc"), tmp.newFile("a.png")}, true);
		// addFiles is called directly, but both Stat_tests boxes must be ticked for Go to set
		// StatBoxes as well as StatStatus.
		applet.input.stat_tests.setSelected(true);
		assertTrue(applet.input.g2add.isEnabled());
		applet.input.addFiles(new File[] {dir}, false);

		// Indexes 0 and 2 give "-f0 -f2 ", with the trailing space getFunction adds.
		applet.function.funcList.setSelectedIndices(new int[] {0, 2});
		applet.function.add.doClick();
		applet.function.stat_tests.setSelected(true);
		applet.function.ttest.setSelected(true);
		applet.function.fcorr.setSelected(true);
		applet.output.global.setSelected(true);
		// Subtrees ticked with Generate selected by default gives TreeGenFlag true and
		// TreeAnalFlag false.
		applet.output.tree_analysis.setSelected(true);
		applet.go.go_But.doClick();

		MakeLMInput mk = applet.mkobj;
		assertEquals("-f0 -f2 ", mk.getFunction());
		// tf1 is left empty, so the output file falls back to lmout.txt in the current directory.
		assertEquals(new File(mk.getCurrDir(), "lmout.txt"), mk.getOutFile());
		assertEquals(Arrays.asList(new File(tmp.getRoot(), "a.swc")), mk.getG1_files());
		assertEquals(Arrays.asList(new File(dir, "b.swc")), mk.getG2_files());
		assertTrue(mk.getGlobalFlag() && mk.getTreeGenFlag() && mk.getStatBoxes() && mk.getStatStatus());
		assertFalse(mk.getTreeAnalFlag() || mk.getRawFlag() || mk.getPCAFlag());
		assertTrue(mk.getTtestFlag() && mk.getFcorrFlag());
		assertFalse(mk.getWtestFlag() || mk.getBcorrFlag());
		// The run's thread fills listmodel1 after doClick returns; the test waits until a line
		// holding Code-003 appears.
		waitFor(() -> applet.go.listmodel1.toString().contains("Code-003"));
	}

	@Test
	public void helpContentsLinkChangesThePageFrame() throws Exception {
		Alreno_2 applet = start();
		JEditorPane help = applet.help;
		// setPage may load the frameset after init returns, so the test waits until the page frame
		// exists.
		waitFor(() -> frame(help) != null);
		URL stats = Alreno_2.class.getResource("help/statistics.html");
		// Fired on the event thread, as Swing delivers links; "page" is the target frame, and
		// hyperlinkUpdate queues the load with invokeLater.
		SwingUtilities.invokeAndWait(() -> help.fireHyperlinkUpdate(new HTMLFrameHyperlinkEvent(help,
				HyperlinkEvent.EventType.ACTIVATED, stats, "statistics.html", "page")));
		waitFor(() -> stats.toString().equals(frame(help).getAttributes().getAttribute(HTML.Attribute.SRC)));
	}

	/** The page frame of the help's frameset. */
	static Element frame(JEditorPane help) {
		// Walks every element of the document in order and returns the first whose NAME attribute
		// is page, or null while no frameset is loaded.
		ElementIterator it = new ElementIterator(help.getDocument());
		for (Element e = it.first(); e != null; e = it.next())
			if ("page".equals(e.getAttributes().getAttribute(HTML.Attribute.NAME)))
				return e;
		return null;
	}
}
