package Alreno.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * The Output class facilitates the user to select the tests
 * s/he wants to perform along with filename of the output.
 */
public class Output extends JPanel implements ActionListener, ItemListener {

	JButton out_But;

	JCheckBox global,rawdata, swc, wrl, dxf, tree_checkbox, tree_analysis;
	JTextField tf1, tf2;
	ButtonGroup treeGroup; JRadioButton treeAnalRadio, treeGenRadio;
	JComponent comp = null;
	
	JPanel LeftPanel, TopPanel, textPanel, treePanel, mainPanel;
	Preferences _prefs;

	/**
	 * Leaves every component null. getOutputPanel needs the Output(int) constructor first, or it
	 * throws on LeftPanel.
	 */
	public Output(){
		
	}
	/**
	 * The int argument is not read; it only selects the constructor that builds the components.
	 */
	public Output(int i) {
		
		// Any failure here is swallowed, leaving later components null.
		try {
		// dumping of independent variable
		out_But = new JButton("Output File>");

		LeftPanel = new JPanel();
		TopPanel = new JPanel();
		textPanel = new JPanel();
		treePanel = new JPanel();
		treeGroup = new ButtonGroup();
		global = new JCheckBox("Global");
		rawdata = new JCheckBox("Raw Data");
		swc = new JCheckBox("SWC Conversion");
		wrl = new JCheckBox("WRL Conversion");
		dxf = new JCheckBox("DXF Conversion");
		tree_analysis = new JCheckBox("Subtrees Group");
		treeAnalRadio = new JRadioButton("Analyse Subtrees");
		treeGenRadio = new JRadioButton("Generate Subtrees", true);
		tf1 = new JTextField();
		tf2 = new JTextField();
		
		// A per-user store keyed by this package. "output_path" persists between runs.
		_prefs = Preferences.userNodeForPackage(Output.class);
		
		} catch(Exception ex) {

		}

	}

	/**
	 * Each call builds a new mainPanel and adds this as a listener again. Call it once per
	 * instance, or every event arrives twice.
	 */
	public JPanel getOutputPanel() {
		
		mainPanel = new JPanel();		
		mainPanel.setBorder(BorderFactory.createEmptyBorder(20,10,10,10));
		mainPanel.setLayout(new BorderLayout(10, 0));

		 Border loweredetched = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

		 LeftPanel.setLayout(new GridLayout(0, 1));		
		 LeftPanel.add(global);
		 LeftPanel.add(rawdata);
		 LeftPanel.add(swc);
		 LeftPanel.add(wrl);
		 LeftPanel.add(dxf);
		 LeftPanel.add(tree_analysis);
		 treePanel.setLayout(new GridLayout(1,2));
		 treeGroup.add(treeAnalRadio); treeGroup.add(treeGenRadio);		 
		 treePanel.add(treeAnalRadio); treePanel.add(treeGenRadio);		 
		 treePanel.setBorder(BorderFactory.createTitledBorder(loweredetched, "Subtrees Group"));		 
		 // The radio buttons stay disabled until Subtrees Group is ticked; itemStateChanged
		 // enables them.
		 treeAnalRadio.setEnabled(false); treeGenRadio.setEnabled(false); treePanel.setEnabled(false);
		 LeftPanel.add(treePanel);


		// layout all the dependent variables
		mainPanel.add(LeftPanel, BorderLayout.WEST);

		// The top panel contains the button for the user to click to select the output file
		out_But = new JButton("Output File>");
		tf1.setPreferredSize(new Dimension(250, 20));
		// out_But was replaced just above. actionPerformed compares the event source with this
		// field, so the listener must be attached to this newer button.
		TopPanel.add(out_But);
		TopPanel.add(tf1);

		mainPanel.add(TopPanel, BorderLayout.NORTH);
		mainPanel.add(textPanel, BorderLayout.CENTER);
				
		// wire the button in the top panel to actionPerformed()
		out_But.addActionListener(this);
		tree_analysis.addItemListener(this);
		global.addItemListener(this);
		rawdata.addItemListener(this);
		swc.addItemListener(this);
		wrl.addItemListener(this);
		dxf.addItemListener(this);
		return mainPanel;
	} // end getOutputPanel

	public void actionPerformed(ActionEvent ae) {

		File input = null;

		if (ae.getSource().equals(out_But)) {
			try {
				// set up a file chooser to let the user choose the output
				// directory/file
				JFileChooser fc2 = new JFileChooser();

				// get the last known location for the output directory for this application (if one was set).
				String dp = _prefs.get("output_path", ".");

				// The stored value is the last chosen file, not a folder. JFileChooser then opens
				// that file's parent directory. The default "." is the working directory.
				fc2.setCurrentDirectory(new File(dp));
				fc2.setFileSelectionMode(JFileChooser.FILES_ONLY);
				// open the fc2 'save as' dialog. When the user clicks the approve button (save)
				// set the result variable.

				int returnVal = fc2.showSaveDialog(this.getRootPane());
				switch(returnVal) {
					case JFileChooser.APPROVE_OPTION:
				try {
					// if the user selected a file
					input = fc2.getSelectedFile();
					if (input == null) {
						return;
					}
					// remember the directory for next time
					_prefs.put("output_path", input.getPath());

					// The path was remembered before the overwrite question, so it changes even if
					// the user cancels.
					String[] message = {"This file already exists,",
					"Do you wish to overwrite?"};
					// if the file does not exist, just set the textfield value to the path of the file
					// chosen by the user. If the output file does exist, ask the user if they want
					// so ovewrite it.

					if (!input.exists()) {
						tf1.setText(input.getAbsolutePath());
						return;
					} else {
						// With OK_CANCEL_OPTION, OK returns 0, which equals YES_OPTION. Closing
						// the dialog returns CLOSED_OPTION (-1), which matches no case and leaves
						// tf1 unchanged.
						int res = JOptionPane.showConfirmDialog(this, message,
							"Save warning",
							JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.QUESTION_MESSAGE);
						switch(res) {
							case JOptionPane.YES_OPTION:
								fc2.approveSelection();
								tf1.setText(input.getAbsolutePath());
								return;
							case JOptionPane.NO_OPTION:
							case JOptionPane.CANCEL_OPTION:
								return;
						}
					}
				}
				catch (Exception ex) {
					// just eat
					System.out.println(ex);
				}
				} // switch
			} catch (Exception ex) {
				// Failures outside the inner block are written into the path field, so tf1 may
				// hold exception text instead of a path.
				tf1.setText(ex.toString());
			}
		}
	} // end actionPerformed

	/**
	 * Recomputes all enabling from every checkbox, whatever fired the event. setSelected(false) on
	 * tree_analysis fires this method again, and the nested call clears and disables the radios.
	 */
	public void itemStateChanged(ItemEvent ie) {
				
		try {
			
			if (tree_analysis.isSelected()) {

				// Analyse Subtrees is offered only when neither Raw Data nor SWC Conversion is
				// ticked.
				if(!rawdata.isSelected() && !swc.isSelected()){  
					treeAnalRadio.setEnabled(true);
				}
				treeGenRadio.setEnabled(true);
				treePanel.setEnabled(true); 
			} else {
				treeAnalRadio.setSelected(false); treeAnalRadio.setEnabled(false);
				treeGenRadio.setSelected(false); treeGenRadio.setEnabled(false);
				treePanel.setEnabled(false);
			}
			
			if (rawdata.isSelected()  && tree_analysis.isSelected()){ 
				tree_analysis.setSelected(false); 
				tree_analysis.setEnabled(false);

			}
			if (swc.isSelected()  && tree_analysis.isSelected()){ 
				tree_analysis.setSelected(false);
				tree_analysis.setEnabled(false); 
			}
			if (wrl.isSelected()  && tree_analysis.isSelected()){ 
				tree_analysis.setSelected(false);
				tree_analysis.setEnabled(false); 
			}
			if (dxf.isSelected()  && tree_analysis.isSelected()){ 
				tree_analysis.setSelected(false);
				tree_analysis.setEnabled(false); 
			}
		// Raw Data and SWC keep Subtrees Group disabled. WRL and DXF untick it, but this line
		// re-enables it, so it can be ticked again.
		if(!rawdata.isSelected() && !swc.isSelected()) {
				
				tree_analysis.setEnabled(true);
				
		}

		} catch (Exception ex) {
			ex.getMessage();
		}
	} // end itemStateChanged


} // end Output
