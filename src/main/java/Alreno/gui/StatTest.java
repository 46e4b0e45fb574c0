package Alreno.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.DefaultListModel;

import org.apache.commons.math3.exception.MathIllegalArgumentException;
import org.apache.commons.math3.stat.inference.MannWhitneyUTest;
import org.apache.commons.math3.stat.inference.TTest;

/**
 * Compares group 1 with group 2 for each ticked column of the function table, on the
 * statistics lines of the run's output file, and appends the p-values to the output list,
 * smallest first.
 */
public class StatTest {

	/**
	 * Index m is also the metric's position in the parsed arrays, group[i][func][m].
	 */
	static final String[] COLUMNS = {"Sum", "Min", "Avg", "Max"}; // metric 0 to 3
	static final String SEP = "\t "; // as in the output lines: a JList shows no tab
	MakeLMInput makeobj;
	DefaultListModel listmodel;

	public StatTest(MakeLMInput mkobj, DefaultListModel lmodel) {
		makeobj = mkobj;
		listmodel = lmodel;
	}

	public void doStatTest() {
		FuncStatTableModel table = makeobj.getFuncTable();
		int nofunc = table.getRowCount();
		ParseTextToStructure pts = new ParseTextToStructure(makeobj.getOutFile(), nofunc,
				makeobj.getG1_Size(), makeobj.getG2_Size());
		pts.parseFile();
		String tname = makeobj.getTtestFlag() ? "T-test" : "Wilcoxon";
		ArrayList names = new ArrayList(); // {function, column} of each p-value
		ArrayList pvals = new ArrayList();
		for (int f = 0; f < nofunc; f++) {
			StatTableRow row = (StatTableRow) table.rows.get(f);
			// The order matches COLUMNS; m_SD is never tested.
			boolean[] ticked = {row.m_Sum, row.m_Min, row.m_Avg, row.m_Max};
			for (int m = 0; m < COLUMNS.length; m++) {
				if (!ticked[m])
					continue;
				double[] g1 = metric(pts.Group1_Array, f, m);
				double[] g2 = metric(pts.Group2_Array, f, m);
				try {
					pValueModel pvm = new pValueModel();
					// homoscedasticTTest assumes equal variances; Wilcoxon here is the
					// Mann-Whitney U test.
					pvm.pvalue = makeobj.getTtestFlag() ? new TTest().homoscedasticTTest(g1, g2)
							: new MannWhitneyUTest().mannWhitneyUTest(g1, g2);
					pvals.add(pvm);
					names.add(new String[] {row.Fname, COLUMNS[m]});
				} catch (MathIllegalArgumentException e) {
					listmodel.addElement("The " + tname + " on " + row.Fname + " " + COLUMNS[m]
							+ " cannot be computed: " + e.getMessage());
				}
			}
		}
		double[] p = new double[pvals.size()];
		for (int i = 0; i < p.length; i++)
			p[i] = ((pValueModel) pvals.get(i)).pvalue;
		double[] corr = correct(p);
		ArrayList results = new ArrayList();
		for (int i = 0; i < p.length; i++) {
			String[] name = (String[]) names.get(i);
			results.add(new PvalarrModel(name[0], tname, name[1], (pValueModel) pvals.get(i), corr[i]));
		}
		Collections.sort(results);
		// Error lines come before this header, as they are added during the loop.
		listmodel.addElement(String.join(SEP, "Function", "Column", "Test", "p-value", "Corrected p-value"));
		for (int i = 0; i < results.size(); i++) {
			PvalarrModel r = (PvalarrModel) results.get(i);
			listmodel.addElement(String.join(SEP, r.Fname, r.Cname, r.Tname, "" + r.pvalm.pvalue, "" + r.corr));
		}
	}

	/** The values of one function's metric, a neuron each. */
	double[] metric(double[][][] group, int func, int m) {
		double[] vals = new double[group.length];
		for (int i = 0; i < group.length; i++)
			vals[i] = group[i][func][m];
		return vals;
	}

	/** Bonferroni, else the false discovery rate (Benjamini-Hochberg), else none, over all p. */
	double[] correct(double[] p) {
		int m = p.length;
		// With neither flag the corrected values equal p. An empty p gives an empty result.
		double[] corr = p.clone();
		if (makeobj.getBcorrFlag()) {
			for (int i = 0; i < m; i++)
				corr[i] = Math.min(1, p[i] * m);
		} else if (makeobj.getFcorrFlag()) {
			Integer[] rank = new Integer[m];
			for (int i = 0; i < m; i++)
				rank[i] = i;
			Arrays.sort(rank, (a, b) -> Double.compare(p[a], p[b]));
			double min = 1;
			for (int k = m - 1; k >= 0; k--) {
				// Walking from the largest p down, the running minimum keeps the values ordered.
				// With m = 2 and p 0.03 and 0.04: 0.04·2/2 = 0.04, then 0.03·2/1 = 0.06 is lowered
				// to 0.04.
				min = Math.min(min, p[rank[k]] * m / (k + 1));
				corr[rank[k]] = min;
			}
		}
		return corr;
	}

} // end StatTest
