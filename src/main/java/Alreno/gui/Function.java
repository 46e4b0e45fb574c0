/*
 * Builds the Function tab: a list of function names read from a resource, and beside it the
 * statistics table that chosen names are added to, with the boxes and radio groups Go reads when a
 * run starts. The table model is handed to mkobj at construction, so StatTest later reads the same
 * rows and ticks made here. getFunction turns those rows into request flags by each name's
 * position in the names array.
 */
package Alreno.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The Function class lets the user choose the functions to measure, the columns to compare
 * (Sum, Min, Avg, Max), the statistic test and its correction.
 */
public class Function extends JPanel implements ActionListener {

	MakeLMInput mkobj;
	/**
	 * Read as the fields initialise, before the constructor body runs, so funcList below already
	 * has its entries; getFunction depends on this array keeping the file's order.
	 */
	String[] names = functionNames();
	JList funcList = new JList(names);
	FuncStatTableModel fstm = new FuncStatTableModel();
	JButton add = new JButton("Add"), removeAll = new JButton("Remove All");
	JCheckBox stat_tests = new JCheckBox("Stat_Tests");
	JRadioButton ttest = new JRadioButton("T-test"), wtest = new JRadioButton("Wilcoxon", true);
	JRadioButton nocorr = new JRadioButton("None", true), bcorr = new JRadioButton("Bonferroni"),
			fcorr = new JRadioButton("FDR");

	public Function(MakeLMInput mkobj) {
		this.mkobj = mkobj;
		// Sharing this model is what lets a run see the rows added and the columns ticked in this
		// panel.
		mkobj.setFuncTable(fstm);
		setLayout(new BorderLayout(10, 10));
		setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));
		JPanel lists = new JPanel(new GridLayout(1, 2, 10, 0));
		lists.add(new JScrollPane(funcList));
		lists.add(new JScrollPane(new JTable(fstm)));
		add(lists, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		buttons.add(add);
		buttons.add(removeAll);
		add(buttons, BorderLayout.NORTH);
		JPanel stat = new JPanel();
		stat.add(stat_tests);
		ButtonGroup tests = new ButtonGroup(), corrs = new ButtonGroup();
		// The ButtonGroup makes the two tests exclusive; Wilcoxon starts selected.
		for (JRadioButton rb : new JRadioButton[] {ttest, wtest}) { tests.add(rb); stat.add(rb); }
		// Likewise the three corrections are exclusive, starting at None.
		for (JRadioButton rb : new JRadioButton[] {nocorr, bcorr, fcorr}) { corrs.add(rb); stat.add(rb); }
		add(stat, BorderLayout.SOUTH);
		add.addActionListener(this);
		removeAll.addActionListener(this);
	}

	/** The functions the server measures, in the order of their indexes. */
	public static String[] functionNames() {
		ArrayList names = new ArrayList();
		try (BufferedReader brd = new BufferedReader(new InputStreamReader(
				Function.class.getResourceAsStream("functions.txt")))) {
			String line;
			// Each line becomes one entry, trimmed, so a blank line still yields an empty name.
			while ((line = brd.readLine()) != null)
				names.add(line.trim());
		} catch (IOException e) {
			// On an IOException the names read so far are kept and returned.
			e.printStackTrace();
		}
		return (String[]) names.toArray(new String[0]);
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == add) {
			// Each selected name is handed to the table in list order; with indexes 0 and 2
			// selected, getFunction later gives "-f0 -f2 ".
			for (Object name : funcList.getSelectedValuesList())
				fstm.setElement((String) name);
		} else if (ae.getSource() == removeAll) {
			fstm.removeAll();
		}
	}

	/** The function part of the request: -f<i> for each row, i the name's index in the list. */
	public String getFunction() {
		String func = "";
		for (int i = 0; i < fstm.getRowCount(); i++)
			func += "-f" + Arrays.asList(names).indexOf(fstm.getValueAt(i, 0)) + " ";
		return func;
	}

} // end Function
