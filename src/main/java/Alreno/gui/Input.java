/*
 * Builds the Input tab: two group panels, each a list of chosen neuron files with buttons to add
 * or clear them, plus the Stat_tests and PCA boxes that Go reads. Every add or clear changes both
 * the shown list model and mkobj's file list for that group, keeping the two in step. The
 * Stat_tests box drives the enabling of group 2's buttons through itemStateChanged.
 */
package Alreno.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The Input class lets the user choose the neuron files of Group 1 and Group 2, and whether
 * the groups are compared (Stat_tests) or PCA is run.
 */
public class Input extends JPanel implements ActionListener, ItemListener {

	MakeLMInput mkobj;
	DefaultListModel g1model = new DefaultListModel(), g2model = new DefaultListModel();
	JButton g1add = new JButton("Add->"), g1remove = new JButton("Remove All");
	JButton g2add = new JButton("Add->"), g2remove = new JButton("Remove All");
	JCheckBox stat_tests = new JCheckBox("Stat_tests"), pca = new JCheckBox("PCA");

	public Input(MakeLMInput mkobj) {
		this.mkobj = mkobj;
		setLayout(new BorderLayout(10, 10));
		setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));
		JPanel groups = new JPanel(new GridLayout(1, 2, 10, 0));
		// groupPanel registers this panel on both buttons, so actionPerformed tells the four
		// buttons apart by event source.
		groups.add(groupPanel("Group 1", g1model, g1add, g1remove));
		groups.add(groupPanel("Group 2", g2model, g2add, g2remove));
		add(groups, BorderLayout.CENTER);
		JPanel boxes = new JPanel();
		boxes.add(stat_tests);
		boxes.add(pca);
		add(boxes, BorderLayout.SOUTH);
		// Group 2's buttons are enabled only while Stat_tests is ticked
		g2add.setEnabled(false); g2remove.setEnabled(false);
		stat_tests.addItemListener(this);
	}

	JPanel groupPanel(String title, DefaultListModel model, JButton add, JButton remove) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(title));
		JPanel buttons = new JPanel();
		buttons.add(add);
		buttons.add(remove);
		panel.add(buttons, BorderLayout.NORTH);
		panel.add(new JScrollPane(new JList(model)), BorderLayout.CENTER);
		add.addActionListener(this);
		remove.addActionListener(this);
		return panel;
	}

	public void actionPerformed(ActionEvent ae) {
		Object src = ae.getSource();
		if (src == g1add || src == g2add) {
			JFileChooser fc = new JFileChooser();
			// Files and directories may both be chosen, several at once.
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			fc.setMultiSelectionEnabled(true);
			// A cancelled dialog adds nothing.
			if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
				addFiles(fc.getSelectedFiles(), src == g1add);
		} else if (src == g1remove) {
			// The shown list and mkobj's group 1 list are cleared together, so a run never sees
			// files the list no longer shows.
			g1model.clear();
			mkobj.clearG1_files();
		} else if (src == g2remove) {
			g2model.clear();
			mkobj.clearG2_files();
		}
	} // end actionPerformed

	/**
	 * Adds the neuron files chosen: a directory adds the files in it that NeuronFileFilter
	 * accepts, a file is added when NeuronFileFilter accepts it.
	 */
	void addFiles(File[] chosen, boolean group1) {
		NeuronFileFilter filter = new NeuronFileFilter();
		for (File f : chosen) {
			// A directory is listed one level only: NeuronFileFilter rejects directories
			// (PanelRulesTest checks a folder named d.swc), so subfolders are skipped, not
			// searched.
			File[] files = f.isDirectory() ? f.listFiles(filter) : new File[] {f};
			for (File file : files) {
				// Listed files already passed the filter; the check matters for files chosen
				// directly, as when a.swc is added and a.png dropped.
				if (!filter.accept(file))
					continue;
				if (group1) {
					g1model.addElement(file);
					mkobj.addG1_files(file);
				} else {
					g2model.addElement(file);
					mkobj.addG2_files(file);
				}
			}
		}
	}

	public void itemStateChanged(ItemEvent ie) {
		// Unticking only disables the buttons; files already in group 2 stay in g2model and in
		// mkobj.
		g2add.setEnabled(stat_tests.isSelected());
		g2remove.setEnabled(stat_tests.isSelected());
	}

} // end Input
