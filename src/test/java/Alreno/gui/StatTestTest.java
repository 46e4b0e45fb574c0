/*
 * Checks StatTest on a hand-written output file: which columns are tested, which test and
 * correction apply, the order and format of the lines appended to the list, and what is shown when
 * a test cannot be computed. statRun prepares a MakeLMInput with that file, the group sizes and a
 * table with Length's Sum and Max ticked.
 */
package Alreno.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.DefaultListModel;

import org.apache.commons.math3.stat.inference.MannWhitneyUTest;
import org.apache.commons.math3.stat.inference.TTest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StatTestTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The Sum and Max values of each group's rows in statRun, in row order, from which the
	 * expected p-values are computed.
	 */
	static final double[] G1_SUM = {10, 11, 12}, G2_SUM = {20, 22, 21};
	static final double[] G1_MAX = {5, 6, 7}, G2_MAX = {6, 5, 8};

	/** A run's output file: one function, three neurons per group, lines of both groups mixed. */
	MakeLMInput statRun(int g2Size) throws Exception {
		File out = tmp.newFile("lmout.txt");
		// Only the comma lines carry statistics; group 1 and 2 rows alternate, so the parser must
		// sort them by the last column. Min and Avg differ widely between groups but are unticked.
		Files.writeString(out.toPath(), "#File\tFunction\tSum\n"
				+ "/d/a.swc\tLength\t10\n"
				+ "Neuron Name,Length Sum,Length Min,Length Avg,Length Max,Group\n"
				+ "/d/a.swc,10,100,100,5,1\n"
				+ "/d/d.swc,20,0,0,6,2\n"
				+ "/d/b.swc,11,100,100,6,1\n"
				+ "/d/e.swc,22,0,0,5,2\n"
				+ "/d/c.swc,12,100,100,7,1\n"
				+ "/d/f.swc,21,0,0,8,2\n");
		MakeLMInput mk = new MakeLMInput();
		mk.setOutFile(out);
		// These files are never read; only their count sets each group's size.
		for (int i = 0; i < 3; i++)
			mk.addG1_files(new File("g1_" + i));
		for (int i = 0; i < g2Size; i++)
			mk.addG2_files(new File("g2_" + i));
		FuncStatTableModel table = new FuncStatTableModel();
		table.setElement("Length");
		table.setValueAt(Boolean.TRUE, 0, 1); // Sum
		table.setValueAt(Boolean.TRUE, 0, 4); // Max
		mk.setFuncTable(table);
		return mk;
	}

	static String[] line(DefaultListModel list, int i) {
		// StatTest joins fields with tab then space, so splitting on that gives one line's fields.
		return ((String) list.get(i)).split("\t ");
	}

	@Test
	public void tTestWithBonferroniOnTickedColumnsSmallestFirst() throws Exception {
		MakeLMInput mk = statRun(3);
		mk.setTtestFlag(true);
		mk.setBcorrFlag(true);
		DefaultListModel list = new DefaultListModel();
		new StatTest(mk, list).doStatTest();

		// The header plus one line per ticked column, Sum and Max.
		assertEquals(3, list.size());
		assertEquals("Function\t Column\t Test\t p-value\t Corrected p-value", list.get(0));
		double pSum = new TTest().homoscedasticTTest(G1_SUM, G2_SUM);
		double pMax = new TTest().homoscedasticTTest(G1_MAX, G2_MAX);
		String[] first = line(list, 1), second = line(list, 2);
		assertEquals("Length Sum T-test", first[0] + " " + first[1] + " " + first[2]);
		assertEquals(pSum, Double.parseDouble(first[3]), 1e-12);
		// Bonferroni with m = 2 doubles Sum's p; Sum comes first as the smaller p.
		assertEquals(pSum * 2, Double.parseDouble(first[4]), 1e-12);
		assertEquals("Max", second[1]);
		assertEquals(pMax, Double.parseDouble(second[3]), 1e-12);
		assertEquals(1.0, Double.parseDouble(second[4]), 0); // p times m, at most 1
	}

	@Test
	public void wilcoxonWithFalseDiscoveryRateAndNone() throws Exception {
		MakeLMInput mk = statRun(3);
		mk.setFcorrFlag(true);
		DefaultListModel list = new DefaultListModel();
		new StatTest(mk, list).doStatTest();

		double pSum = new MannWhitneyUTest().mannWhitneyUTest(G1_SUM, G2_SUM);
		double pMax = new MannWhitneyUTest().mannWhitneyUTest(G1_MAX, G2_MAX);
		assertTrue(pSum < pMax);
		assertEquals("Wilcoxon", line(list, 1)[2]);
		assertEquals(pSum, Double.parseDouble(line(list, 1)[3]), 1e-12);
		// With m = 2 and Sum ranked first: k = 1 gives min(1, pMax * 2 / 2) = pMax, then k = 0
		// gives min(pMax, pSum * 2 / 1), as asserted.
		assertEquals(Math.min(pSum * 2, pMax), Double.parseDouble(line(list, 1)[4]), 1e-12);
		assertEquals(pMax, Double.parseDouble(line(list, 2)[4]), 1e-12);

		mk.setFcorrFlag(false);
		list.clear();
		new StatTest(mk, list).doStatTest();
		// With no correction the corrected column repeats the raw p-value.
		assertEquals(line(list, 1)[3], line(list, 1)[4]);
	}

	@Test
	public void aTestThatCannotBeComputedIsSaid() throws Exception {
		// Group 2 holds one neuron, fewer than the T-test accepts, so both ticked columns fail
		// with a message.
		MakeLMInput mk = statRun(1);
		mk.setTtestFlag(true);
		DefaultListModel list = new DefaultListModel();
		new StatTest(mk, list).doStatTest();

		assertEquals(3, list.size());
		assertTrue((String) list.get(0), ((String) list.get(0)).startsWith("The T-test on Length Sum cannot be computed"));
		// The two messages, Sum then Max, come before the header, and no result lines follow.
		assertEquals("Function\t Column\t Test\t p-value\t Corrected p-value", list.get(2));
	}
}
