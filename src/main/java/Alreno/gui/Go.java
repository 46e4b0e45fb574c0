package Alreno.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The Go panel hands what the panels hold to MakeLMInput and starts the run. listmodel1
 * shows its progress, its output lines and its statistics.
 */
public class Go extends JPanel implements ActionListener {

	DefaultListModel listmodel1 = new DefaultListModel();
	JApplet app; // its code base locates the servlet
	MakeLMInput mkobj;
	Input input;
	Function function;
	Output output;
	JButton go_But = new JButton("Go");

	public Go(JApplet app, MakeLMInput mkobj, Input input, Function function, Output output) {
		this.app = app;
		this.mkobj = mkobj;
		this.input = input;
		this.function = function;
		this.output = output;
		setLayout(new BorderLayout(10, 10));
		setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));
		JPanel top = new JPanel();
		top.add(go_But);
		add(top, BorderLayout.NORTH);
		JList list = new JList(listmodel1);
		// The run fills listmodel1 from its own thread; with rows of one height the list does
		// not paint from row heights measured while the model changed (it showed blank).
		list.setFixedCellHeight(list.getFontMetrics(list.getFont()).getHeight());
		add(new JScrollPane(list), BorderLayout.CENTER);
		go_But.addActionListener(this);
	}

	public void actionPerformed(ActionEvent ae) {
		// Cleared first so the list shows only this run's lines.
		listmodel1.clear();
		mkobj.setFunction(function.getFunction());
		String path = output.tf1.getText().trim();
		// An empty path writes lmout.txt in mkobj's current directory.
		mkobj.setOutFile(path.isEmpty() ? new File(mkobj.getCurrDir(), "lmout.txt") : new File(path));
		mkobj.setPCAFlag(input.pca.isSelected());
		mkobj.setGlobalFlag(output.global.isSelected());
		mkobj.setRawFlag(output.rawdata.isSelected());
		mkobj.setSWC_ConvFlag(output.swc.isSelected());
		mkobj.setWRL_ConvFlag(output.wrl.isSelected());
		mkobj.setDXF_ConvFlag(output.dxf.isSelected());
		boolean subtrees = output.tree_analysis.isSelected();
		// A radio left selected while Subtrees Group is unticked sets neither flag.
		mkobj.setTreeGenFlag(subtrees && output.treeGenRadio.isSelected());
		mkobj.setTreeAnalFlag(subtrees && output.treeAnalRadio.isSelected());
		boolean inputStat = input.stat_tests.isSelected(), funcStat = function.stat_tests.isSelected();
		// StatBoxes needs Stat_tests ticked on both panels, StatStatus on either.
		mkobj.setStatBoxes(inputStat && funcStat);
		mkobj.setStatStatus(inputStat || funcStat);
		mkobj.setTtestFlag(function.ttest.isSelected());
		mkobj.setWtestFlag(function.wtest.isSelected());
		mkobj.setBcorrFlag(function.bcorr.isSelected());
		mkobj.setFcorrFlag(function.fcorr.isSelected());
		// The run gets its own thread so the event thread stays free; it reads mkobj as set above.
		new Thread(new ExecuteRemoteLMImpl(mkobj, this)).start();
	}

} // end Go
