/*
 * Runs whole requests from the panels to the server and back: each test writes neuron files,
 * chooses them in the Input panel, presses Go and waits for the run's thread to write the output
 * file, the sub-tree and conversion files, or lines in the Go list. Every test measures Length,
 * added in start, and writes its output file in the temporary folder.
 */
package Alreno.gui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import standin.AppletHost;
import standin.ExecRemoteLMServlet;

/** Runs through the panels and the Go button against the server stand-in on a loopback port. */
public class RunTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	HttpServer server;
	Alreno_2 applet;
	File out;

	@Before
	public void start() throws Exception {
		// The server listens on a loopback port, and the applet's code base is set to it, so the
		// run's requests go there.
		server = ExecRemoteLMServlet.start();
		applet = new Alreno_2();
		applet.setStub(new AppletHost(new URL("http://localhost:" + server.getAddress().getPort() + "/")));
		applet.init();
		out = new File(tmp.getRoot(), "out.txt");
		applet.output.tf1.setText(out.getPath());
		applet.function.funcList.setSelectedIndex(0); // Length
		applet.function.add.doClick();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** A neuron: a soma at the origin and a chain of points of the given type. */
	File swc(String name, int type, double... ys) throws Exception {
		// SWC lines read id, type, x, y, z, radius, parent; point 1 is a type 1 soma of radius 1
		// with parent -1.
		String text = "# test neuron\n1 1 0 0 0 1 -1\n";
		for (int i = 0; i < ys.length; i++)
			text += (i + 2) + " " + type + " 0 " + ys[i] + " 0 0.5 " + (i + 1) + "\n";
		File f = tmp.newFile(name);
		Files.writeString(f.toPath(), text);
		return f;
	}

	/** Waits until the file holds the text, written whole by the client. */
	static String waitForFile(File f, String text) throws Exception {
		for (int i = 0; i < 200; i++) {
			// Checking the content, not only existence, keeps the test from reading a file still
			// being written.
			if (f.exists() && Files.readString(f.toPath()).contains(text))
				return Files.readString(f.toPath());
			Thread.sleep(50);
		}
		throw new AssertionError(f + " never held " + text);
	}

	void waitForList(String text) throws Exception {
		GoTest.waitFor(() -> applet.go.listmodel1.toString().contains(text));
	}

	@Test
	public void measuresAndSavesTheLengthOfEachFile() throws Exception {
		// Lengths: a runs from y 0 to 3 to 7, so 3 + 4 = 7.0; b runs from 0 to 5, so 5.0.
		File a = swc("a.swc", 3, 3, 7), b = swc("b.swc", 3, 5);
		applet.input.addFiles(new File[] {a, b}, true);
		applet.go.go_But.doClick();

		waitForFile(out, b.getPath() + "\tLength\t5.0\t");
		assertTrue(Files.readString(out.toPath()).contains(a.getPath() + "\tLength\t7.0\t"));
		// The list shows the same fields as the file, spaced out with extra spaces and tabs.
		waitForList(a.getPath() + "\t \t\t Length\t \t\t 7.0\t");
		waitForList(b.getPath() + "\t \t\t Length\t \t\t 5.0\t");
	}

	@Test
	public void subTreesAndConversionsAreSavedBesideTheInput() throws Exception {
		File a = swc("a.swc", 3, 3);
		applet.input.addFiles(new File[] {a}, true);
		applet.output.tree_analysis.setSelected(true); // Generate Subtrees
		applet.go.go_But.doClick();
		// Type 3 points are written to the Basal folder beside the input, with coordinates as
		// decimals.
		String basal = waitForFile(new File(tmp.getRoot(), "sub_trees_dir/Basal/a.swc"), "2 3 0.0 3.0 0.0 0.5 1");
		assertTrue(basal.startsWith("1 1 0.0 0.0 0.0 1.0 -1"));
		// The second run waits for the first to finish, so the two never share mkobj at once.
		GoTest.waitFor(() -> !applet.go.listmodel1.contains("+")); // the run's progress line is gone

		applet.output.tree_analysis.setSelected(false);
		applet.output.wrl.setSelected(true);
		applet.go.go_But.doClick();
		waitForFile(new File(a.getPath() + ".wrl"), "2 3 0.0 3.0 0.0 0.5 1");
	}

	@Test
	public void twoGroupsShowTheStatistics() throws Exception {
		// Group 1 lengths 3 and 4 against group 2's 30 and 40; Wilcoxon is the default test.
		applet.input.addFiles(new File[] {swc("a.swc", 3, 3), swc("b.swc", 3, 4)}, true);
		applet.input.stat_tests.setSelected(true);
		applet.input.addFiles(new File[] {swc("c.swc", 3, 30), swc("d.swc", 3, 40)}, false);
		applet.function.stat_tests.setSelected(true);
		// Column 1 is Sum; StatTest tests only ticked columns, so without this no p-value line
		// would appear.
		applet.function.fstm.setValueAt(Boolean.TRUE, 0, 1); // Sum
		applet.go.go_But.doClick();

		waitForList("Function\t Column\t Test\t p-value\t Corrected p-value");
		waitForList("Length\t Sum\t Wilcoxon\t ");
	}
}
